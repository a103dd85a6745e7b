package com.baidu.k12edu.main.shuati;

import android.view.View;

/**
 * The logged-out header's login button: opens the login screen, and the page is rebuilt for the
 * new login state when it shows again (onResume).
 */
class LoginClickListener implements View.OnClickListener {
    final ShuatiRankActivity activity;

    LoginClickListener(ShuatiRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.needsReload = true;
        activity.logout();
    }
}

/*
 * Click handler for the splash skip button. It ends the splash at once through finishSplash, which
 * also cancels the pending timers.
 */
package com.baidu.k12edu.page.splash;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishSplash();
    }
}

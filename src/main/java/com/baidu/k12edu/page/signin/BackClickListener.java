/*
 * Click handler for the sign-in page's back button. It closes the owning SignInActivity by calling
 * finish.
 */
package com.baidu.k12edu.page.signin;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SignInActivity activity;

    BackClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

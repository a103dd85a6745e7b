/*
 * Click handler for the title text. Like the back button, it closes the SignInActivity by calling
 * finish.
 */
package com.baidu.k12edu.page.signin;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final SignInActivity activity;

    TitleClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

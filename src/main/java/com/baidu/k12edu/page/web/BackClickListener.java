/*
 * Click handler that sends a press of the back button to the activity's goBack, which may defer to
 * page script.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewShareBaseActivity activity;

    BackClickListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}

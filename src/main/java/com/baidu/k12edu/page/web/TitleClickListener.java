/*
 * Tapping the title behaves like the back button: it calls the activity's goBack, which may defer
 * to page script.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final WebViewShareBaseActivity activity;

    TitleClickListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}

/*
 * Click handler that closes the given WebViewActivity by calling its finish when the view is
 * pressed.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    FinishClickListener(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

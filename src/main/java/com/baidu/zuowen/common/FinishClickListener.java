package com.baidu.zuowen.common;

import android.view.View;

import com.baidu.k12edu.page.web.WebViewActivity;

/**
 * Closes the given WebViewActivity by calling finish() on any click, whatever view was clicked.
 */
class FinishClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    FinishClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

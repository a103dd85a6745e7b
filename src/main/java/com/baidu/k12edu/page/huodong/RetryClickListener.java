/*
 * Tapping the error view retries the load: it hides that view, shows the loading view and calls
 * loadContent again.
 */
package com.baidu.k12edu.page.huodong;

import android.view.View;

class RetryClickListener
    implements View.OnClickListener {

    final WebViewShareActivity4HuoDong activity;

    RetryClickListener(WebViewShareActivity4HuoDong webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideEmpty();
        activity.showLoading();
        activity.loadContent();
    }
}

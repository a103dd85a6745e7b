/*
 * Share-button hook for the activity page: before sharing, it runs the page's
 * window.onBeforeShare() script in the activity's web view.
 */
package com.baidu.k12edu.page.huodong;

class BeforeShareCallback
    implements WebViewShareActivity4HuoDong.ShareCallback {

    final HuodongActivity activity;

    BeforeShareCallback(HuodongActivity huodongActivity) {
        this.activity = huodongActivity;
    }

    @Override
    public void onBeforeShare() {
        activity.webView.loadUrl("javascript:window.onBeforeShare()");
    }
}

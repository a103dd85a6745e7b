/*
 * On a pull-to-refresh gesture, the spinner is closed at once and the page's own reflash function
 * is called if it exists, instead of the WebView being reloaded.
 */
package com.baidu.k12edu.page.web;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<MitiWebView> {
    final WebViewShareBaseActivity activity;

    RefreshListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<MitiWebView> pullToRefreshBase) {
        pullToRefreshBase.onRefreshComplete();
        pullToRefreshBase.getRefreshableView().loadUrl("javascript:window.reflash&&reflash();");
    }
}

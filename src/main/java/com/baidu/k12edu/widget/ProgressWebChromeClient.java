/*
 * Chrome client that ends a BasePullToRefreshWebview's pull refresh once page progress reaches
 * 100. Lower progress values are ignored.
 */
package com.baidu.k12edu.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final BasePullToRefreshWebview webview;
    
    ProgressWebChromeClient(BasePullToRefreshWebview pullToRefreshWebview) {
        super();
        this.webview = pullToRefreshWebview;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            webview.onRefreshComplete();
        }
    }
}

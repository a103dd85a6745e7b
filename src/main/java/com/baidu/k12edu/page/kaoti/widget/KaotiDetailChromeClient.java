/*
 * Ends the pull-to-refresh state of the detail webview once its page reports full load progress.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class KaotiDetailChromeClient extends WebChromeClient {

    /**
     * 当前webview
     */
    final KaotiDetailPullToRefreshWebview webview;

    KaotiDetailChromeClient(KaotiDetailPullToRefreshWebview view) {
        webview = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Intermediate progress values are ignored; only 100 counts as loaded.
        if (newProgress == 100) {
            webview.onRefreshComplete();
        }
    }
}

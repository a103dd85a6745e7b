/*
 * Runnable posted by WebPageClient.showErrorPage; when it runs, it checks that the WebView is
 * still alive, then sets the client's error flag and loads about:blank into the view.
 */
package com.baidu.k12edu.page.webview;

import android.webkit.WebView;

class ErrorPageTask implements Runnable {
    final WebView webView;
    final WebPageClient owner;

    ErrorPageTask(WebPageClient webPageClient, WebView wv) {
        this.owner = webPageClient;
        webView = wv;
    }

    @Override
    public void run() {
        if (owner.isLoadable(webView)) {
            owner.errorShown = true;
            webView.loadUrl("about:blank");
        }
    }
}

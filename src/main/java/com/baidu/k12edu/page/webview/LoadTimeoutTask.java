/*
 * Timeout runnable posted by WebPageClient.onPageStarted for one URL: it does nothing once the
 * client is inactive; otherwise it runs the URL check when the page can be shown and then shows
 * the error page.
 */
package com.baidu.k12edu.page.webview;

import android.webkit.WebView;

class LoadTimeoutTask implements Runnable {
    final WebPageClient owner;
    final WebView webView;
    final String url;

    LoadTimeoutTask(WebPageClient webPageClient, WebView wv, String url) {
        this.owner = webPageClient;
        webView = wv;
        this.url = url;
    }

    @Override
    public void run() {

        if (!owner.active) {
            return;
        }

        if (owner.canShowPage(webView)) {
            owner.checkResult(url);
        }
        owner.showErrorPage(webView);
    }
}

/*
 * Callback given the WebView and URL when a page finishes loading.
 */
package com.baidu.k12edu.page.webview.callback;

import android.webkit.WebView;

public interface PageFinishListener {
    void onPageFinished(WebView webView, String url);
}

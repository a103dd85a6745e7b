/*
 * Callback given a WebView and a string; PageContentListener treats that string as page HTML.
 */
package com.baidu.k12edu.page.webview.callback;

import android.webkit.WebView;

public interface PageStartListener {
    void onContentReady(WebView view, String url);
}

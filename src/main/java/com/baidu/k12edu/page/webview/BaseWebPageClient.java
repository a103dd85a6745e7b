/*
 * WebViewClient base that also obliges subclasses to handle a load timeout.
 */
package com.baidu.k12edu.page.webview;

import android.webkit.WebViewClient;

public abstract class BaseWebPageClient extends WebViewClient {
    /**
     * 加载超时
     */
    abstract void onLoadTimeout();
}

package com.baidu.commonx.hybrid.component;

import android.webkit.WebView;

/**
 * WebView监听器
 */
public interface WebViewCallback {
    /**
     * WebView加载失败的回调函数
     */
    void pageLoadingError(WebView view);

    /**
     * WebView加载网络连接完毕的回调函数
     */
    void netOnPageFinished(WebView view);

    /**
     * WebView连接检测失败的回调函数
     */
    void netInvalid(WebView view);

    /**
     * WebView连接超时的回调函数
     */
    void netConnectTimeout(WebView view);
}

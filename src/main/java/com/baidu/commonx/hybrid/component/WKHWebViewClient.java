/*
 * Routes navigation and load events from the WebView to an optional WebViewCallback. A clicked
 * link with a valid URL is loaded in the same view after a network check. Load errors and finished
 * pages are reported to the listener when one was supplied.
 */
package com.baidu.commonx.hybrid.component;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.commonx.hybrid.plugin.WKHPluginNet;
import com.baidu.commonx.util.NetworkUtils;

/**
 * Hybrid框架的WebViewClient
 */
public final class WKHWebViewClient extends WebViewClient {
    Handler handler = null;

    /**
     * Null when the default constructor is used; every callback below checks it first.
     */
    WebViewCallback listener = null;

    /**
     * 默认的构造函数
     */
    public WKHWebViewClient() {
    }
    
    /**
     * 带页面加载状态回调的构造函数
     */
    public WKHWebViewClient(WebViewCallback callbackListener) {
        this.listener = callbackListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(NetworkUtils.isValidUrl(url)){
            super.shouldOverrideUrlLoading(view, url);
            // With no active network the listener is told, but the URL is still loaded.
            boolean network = WKHPluginNet.isNetworkAvailable(view);
            if(!network && listener != null){
                listener.netInvalid(view);
            }
            if(view != null) {
                view.loadUrl(url);
            }
            return true;
        }
        // Returns true for an invalid URL as well, so the WebView does not load it on its own.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if(listener != null){
            listener.pageLoadingError(view);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if(listener != null){
            listener.netOnPageFinished(view);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view,handler,error);
    }


}

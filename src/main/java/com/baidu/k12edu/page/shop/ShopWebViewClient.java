package com.baidu.k12edu.page.shop;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links in the mall's view; the loading mask goes when the page is done, and a failed load
 * shows the notice that reloads it.
 */
class ShopWebViewClient extends WebViewClient {
    final ShopActivity activity;

    ShopWebViewClient(ShopActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideMask();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.hideMask();
        activity.showNotice();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

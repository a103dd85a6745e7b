package com.baidu.ufosdk.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps FAQ links in the screen's WebView and swaps the loading and no-network views.
 */
class FaqWebViewClient extends WebViewClient {

    private final FeedbackFaqActivity activity;

    FaqWebViewClient(FeedbackFaqActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingTV.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.handler.obtainMessage(4).sendToTarget();
    }
}

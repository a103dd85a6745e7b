package com.baidu.k12edu.page.gufen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads links in place, titles the screen with the page's title and shows the retry panel when
 * the page fails.
 */
class WebViewHandler extends WebViewClient {
    final GufenBaseActivity activity;

    WebViewHandler(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.titleText != null) {
            activity.titleText.setText(view.getTitle());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.hideLoading();
        activity.showRetryLayout();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

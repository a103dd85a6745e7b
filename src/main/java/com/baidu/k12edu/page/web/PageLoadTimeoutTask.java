package com.baidu.k12edu.page.web;

import android.webkit.WebView;

import java.util.TimerTask;

class PageLoadTimeoutTask extends TimerTask {
    final String url;
    final WebView webView;
    final WebViewShareBaseActivity.PageWebViewClient pageClient;

    PageLoadTimeoutTask(WebViewShareBaseActivity.PageWebViewClient pageClient, WebView webView, String url){
        this.pageClient = pageClient;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        pageClient.activity.runOnUiThread(new ReceivedErrorRunnable(this));

        if(pageClient.activity.timeoutTimer != null){
            pageClient.activity.timeoutTimer.cancel();
            pageClient.activity.timeoutTimer.purge();
            pageClient.activity.timeoutTimer = null;
        }
    }
}

/*
 * Timer task that fires when a page has not finished loading in time. It posts a
 * ReceivedErrorRunnable to the UI thread, which reports a connection error for the url. It then
 * cancels and clears the activity's shared timeoutTimer.
 */
package com.baidu.k12edu.page.web;

import android.webkit.WebView;

import java.util.Timer;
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

        Timer timer = pageClient.activity.timeoutTimer;
        if(timer != null){
            // The field is cleared only if no other timer has replaced it in the meantime.
            if(pageClient.activity.timeoutTimer == timer){
                pageClient.activity.timeoutTimer = null;
            }
            timer.cancel();
            timer.purge();
        }
    }
}

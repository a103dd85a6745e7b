/*
 * Timeout task that fires when a page has not finished loading within the scheduled delay. It runs
 * on the Timer's thread, so it hands the error report to the UI thread through ErrorRunnable
 * instead of touching views itself. It then clears the activity's shared timer field and cancels
 * that timer so no further timeouts fire.
 */
package com.baidu.k12edu.page.huodong;

import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

class ErrorTimerTask
    extends TimerTask {

    final WebViewShareActivity4HuoDong.PageWebViewClient pageClient;
    final WebView view;
    final String url;

    ErrorTimerTask(WebViewShareActivity4HuoDong.PageWebViewClient webViewClient, WebView webView, String url) {
        this.pageClient = webViewClient;
        this.view = webView;
        this.url = url;
    }

    @Override
    public void run() {
        pageClient.activity.runOnUiThread(new ErrorRunnable(this));
        //终止并清理资源
        Timer timer = pageClient.activity.timer;
        if (timer != null) {
            if (pageClient.activity.timer == timer) {
                pageClient.activity.timer = null;
            }
            timer.cancel();
            timer.purge();
        }
    }
}

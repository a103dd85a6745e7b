package com.baidu.k12edu.page.huodong;

import android.webkit.WebView;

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
        if (pageClient.activity.timer != null) {
            pageClient.activity.timer.cancel();
            pageClient.activity.timer.purge();
            pageClient.activity.timer = null;
        }
    }
}

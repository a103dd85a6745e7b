/*
 * Fires once when a page load outlasts the timeout. It posts an ErrorPostRunnable to the
 * activity's UI thread and then shuts down the owner's timer.
 */
package com.baidu.k12edu.page.webview;

import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面加载超时处理
 *
 */
class TimeoutTask extends TimerTask {
    final PageLoadClient owner;
    final WebView view;
    final String url;

    TimeoutTask(PageLoadClient client, WebView view, String url) {
        this.owner = client;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new ErrorPostRunnable(this));
        Timer timer = owner.timer;
        if (timer != null) {
            // The owner's field is cleared only while it still refers to this timer, so that
            // onPageStarted creates a new one next time.
            if (owner.timer == timer) {
                owner.timer = null;
            }
            timer.cancel();
            timer.purge();
        }
    }
}

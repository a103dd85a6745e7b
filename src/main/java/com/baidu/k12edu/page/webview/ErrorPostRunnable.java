/*
 * Runs on the UI thread when a page load times out and reports it to the owning client as a
 * connection failure.
 */
package com.baidu.k12edu.page.webview;

import android.webkit.WebViewClient;

class ErrorPostRunnable implements Runnable {
    final TimeoutTask task;

    ErrorPostRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.onReceivedError(task.view, WebViewClient.ERROR_CONNECT, "The connection to the server was unsuccessful.", task.url);
    }
}

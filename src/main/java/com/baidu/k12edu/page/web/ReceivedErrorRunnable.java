/*
 * Runs on the UI thread to report a timed-out load as a received error for the task's WebView and
 * url.
 */
package com.baidu.k12edu.page.web;

class ReceivedErrorRunnable implements Runnable {
    final PageLoadTimeoutTask task;
    ReceivedErrorRunnable(PageLoadTimeoutTask task){
        this.task = task;
    }

    @Override
    public void run() {
        task.pageClient.onReceivedError(task.webView,
                -6, "The connection to the server was unsuccessful.", task.url);
    }
}

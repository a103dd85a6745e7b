/*
 * Runs on the UI thread to report a page-load timeout to the page client as a received error for
 * the task's view and URL.
 */
package com.baidu.k12edu.page.huodong;

class ErrorRunnable
    implements Runnable {

    final ErrorTimerTask task;

    @Override
    public void run() {
        task.pageClient.onReceivedError(task.view, -6, "The connection to the server was unsuccessful.", task.url);
    }

    ErrorRunnable(ErrorTimerTask errorTimerTask) {
        this.task = errorTimerTask;
    }
}

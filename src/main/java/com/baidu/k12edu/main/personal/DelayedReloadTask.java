/*
 * Runs 300 ms after CheckInLoadTask and turns off zoom on the web view before loading the page.
 */
package com.baidu.k12edu.main.personal;

class DelayedReloadTask implements Runnable {
    final CheckInLoadTask loadTask;

    DelayedReloadTask(CheckInLoadTask task) {
        loadTask = task;
    }

    @Override
    public void run() {
        loadTask.activity.webViewFragment.disableZoom();
        loadTask.activity.webViewFragment.loadPage();
    }
}

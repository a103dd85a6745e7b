/*
 * After a failed size query, hides the spinner on the main thread and leaves the size label as it
 * was.
 */
package com.baidu.k12edu.page.setting;

class ProgressHideRunnable implements Runnable {

    final CacheSizeCallback callback;

    ProgressHideRunnable(CacheSizeCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.activity.hideCacheProgress();
    }
}

/*
 * Runs on the main thread after a successful size query. It hides the spinner and shows the
 * result's string form as the cache-size label.
 */
package com.baidu.k12edu.page.setting;

class CacheSizeUpdater implements Runnable {

    final CacheSizeCallback callback;

    final Object result;

    CacheSizeUpdater(CacheSizeCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        callback.activity.hideCacheProgress();
        callback.activity.cacheSizeText.setText(result.toString());
    }

}

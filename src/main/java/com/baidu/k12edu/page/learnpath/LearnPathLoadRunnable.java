/*
 * Applies a successful learn-path load on the main thread. A non-empty list replaces the adapter
 * data. A null or empty result keeps the old rows, but both views are still hidden.
 */
package com.baidu.k12edu.page.learnpath;

import java.util.List;

class LearnPathLoadRunnable implements Runnable {
    final LearnPathLoadCallback callback;

    final Object data;

    LearnPathLoadRunnable(LearnPathLoadCallback callback,Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // data is cast to List, so the loader must deliver a List or null.
        if (data != null && ((List) data).size() > 0) {
            callback.activity.adapter.setData((List) data);
        }
        callback.activity.hideEmptyView();
        callback.activity.hideLoading();
    }
}

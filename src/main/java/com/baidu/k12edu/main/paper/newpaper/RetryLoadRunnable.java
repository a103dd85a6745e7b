/*
 * Re-requests the list for the fragment's current provinceId, reached through the RefreshListener
 * that posted it.
 */
package com.baidu.k12edu.main.paper.newpaper;

class RetryLoadRunnable implements Runnable {
    final RefreshListener listener;

    RetryLoadRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestData(listener.fragment.provinceId);
    }
}

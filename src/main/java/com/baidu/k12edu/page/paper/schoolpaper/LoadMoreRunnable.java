/*
 * Removes the list's loading footer when run; LoadMoreListener posts it to the list view with zero
 * delay, so the removal runs from the UI thread's queue after the load-more callback returns.
 */
package com.baidu.k12edu.page.paper.schoolpaper;

class LoadMoreRunnable implements Runnable {
    final LoadMoreListener listener;

    LoadMoreRunnable(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.removeLoadingFooter();
    }
}

/*
 * Handles a failed load for a BaseListFragment on the UI thread. It logs the status, then, if the
 * fragment is attached, clears the refresh flag, ends the pull refresh and hides loading.
 */
package com.baidu.k12edu.widget;

import com.baidu.commonx.util.Logger2;

/*=
 * 加载数据失败运行方法
 */
class FragmentLoadFailedRunnable implements Runnable {

    final int status;
    final FragmentListLoadDataListener listener;

    FragmentLoadFailedRunnable(FragmentListLoadDataListener listDataListener, int errorCode) {
        listener = listDataListener;
        status = errorCode;
    }
    
    public void run() {
        Logger2.log("BaseListFragment", "onLoadFailed, status:" + status);
        if (listener.fragment.isAttached()) {
            listener.fragment.isRefreshing = false;
            listener.fragment.pullListView.onRefreshComplete();
            listener.fragment.hideLoading();
            if (listener.fragment.items.isEmpty()) {
                // Shown only when no items remain, so a failure while paging keeps the current
                // list visible.
                listener.fragment.showEmptyView();
            }
            // Every status, including network failures, reaches the adapter as an error with a
            // null exception.
            listener.fragment.adapter.onDataError((Exception) null);
        }
    }
}

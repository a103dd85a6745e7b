/*
 * Handles the swipe-to-refresh gesture on the history-paper list by scheduling a reload of the
 * fragment's data half a second later.
 */
package com.baidu.k12edu.main.paper.historypaper;

import android.support.v4.widget.SwipeRefreshLayout;

class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryPaperFragment fragment;

    HistoryRefreshListener(HistoryPaperFragment historyPaperFragment) {
        this.fragment = historyPaperFragment;
    }

    /**
     * The reload is posted on the list view's queue after 500 ms. PaperLoadCallback clears the
     * refreshing indicator when the result arrives.
     */
    @Override
    public void onRefresh() {
        fragment.listView.postDelayed(new RefreshRunnable(this), 500);
    }
}

/*
 * Runs the fragment's loadData when the delayed pull-to-refresh post fires.
 */
package com.baidu.k12edu.main.paper.historypaper;

class RefreshRunnable implements Runnable {

    final HistoryRefreshListener refreshListener;

    RefreshRunnable(HistoryRefreshListener historyRefreshListener) {
        refreshListener = historyRefreshListener;
    }
    @Override
    public void run() {
        refreshListener.fragment.loadData();
    }
}

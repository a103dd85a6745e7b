/*
 * Pull-to-refresh listener for the learn-path list. Both pull callbacks are empty, so a pull
 * starts no load from here.
 */
package com.baidu.k12edu.page.learnpath;

import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class LearnPathRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LearnPathActivity activity;

    LearnPathRefreshListener(LearnPathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}

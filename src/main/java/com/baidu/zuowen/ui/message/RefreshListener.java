/*
 * Maps the list's two pull gestures onto the activity: pulling down reloads page one through
 * refreshData, and pulling up fetches the next page through loadMore.
 */
package com.baidu.zuowen.ui.message;

import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MessageActivity activity;

    RefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
    }
}

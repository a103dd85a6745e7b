/*
 * Connects the list's pull gestures to the visitor activity's paging. Pulling down at the top
 * reloads the first page with user info and posts. Pulling up at the bottom requests the next page
 * of posts.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * Listener for P2R interaction.
 */
class PullRefreshListener
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final VisitUserDetailActivity activity;

    PullRefreshListener(final VisitUserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        activity.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Whether a next page exists is decided inside loadNextPage, which shows a toast and ends
        // the refresh when hasMore is false.
        activity.loadNextPage();
    }
}

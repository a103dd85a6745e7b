/*
 * Routes the list's pull gestures to the fragment. Pulling down calls requestBBSList and pulling
 * up calls loadMoreBBSList, and the view that fired is ignored in both cases.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.widget.ListView;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class AllBBSListPullRefreshListener implements com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ListView> {
    final AllBBSListFragment fragment;

    AllBBSListPullRefreshListener(AllBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestBBSList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMoreBBSList();
    }
}

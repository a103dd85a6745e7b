/*
 * Forwards pull gestures on the wrong-question WebView to its CuotiAllFragment: pulling down
 * reloads from page 0, and pulling up asks for the next page.
 */
package com.baidu.k12edu.page.cuoti;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新，上拉加载更多
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<BaseWebview> {

    final CuotiAllFragment fragment;

    RefreshListener(CuotiAllFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        fragment.loadMore();
    }
}

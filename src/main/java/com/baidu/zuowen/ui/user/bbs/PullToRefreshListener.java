/*
 * Connects the pull-to-refresh list to the fragment's paging: pulling down reloads from the first
 * page, and pulling up fetches the next page.
 */
package com.baidu.zuowen.ui.user.bbs;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final BBS_SendFragment fragment;

    PullToRefreshListener(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadNextPage();
    }
}

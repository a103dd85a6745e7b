/*
 * Calls the fragment's onLoadMore each time the pull-to-refresh list reports that its last item
 * has become visible.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class BestBBSLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final BestBBSListFragment fragment;

    BestBBSLoadMoreListener(BestBBSListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        fragment.onLoadMore();
    }
}

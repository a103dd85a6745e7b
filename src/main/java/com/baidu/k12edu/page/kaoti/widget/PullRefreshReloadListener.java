/*
 * Reloads the current page of the refreshable BaseWebview when the user pulls to refresh. It holds
 * no state, so one instance can serve any number of views.
 */
package com.baidu.k12edu.page.kaoti.widget;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新时重新加载网页
 * 
 */
final class PullRefreshReloadListener implements PullToRefreshBase.OnRefreshListener<BaseWebview> {
    @Override
    public void onRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        BaseWebview baseWebview = refreshView.getRefreshableView();
        baseWebview.reload();
    }

}

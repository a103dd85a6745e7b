package com.baidu.k12edu.page.gufen;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<BaseWebview> {
    final GufenBaseActivity activity;

    PullRefreshListener(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        refreshView.onRefreshComplete();
        activity.reloadWebView();
    }
}

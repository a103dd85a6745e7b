package com.baidu.k12edu.page.shop;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener<BaseWebview> {
    final ShopActivity activity;

    ShopRefreshListener(ShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<BaseWebview> refreshView) {
        activity.refreshWebView.onRefreshComplete();
        activity.webView.loadUrl("javascript:window.refreshPage();");
    }
}

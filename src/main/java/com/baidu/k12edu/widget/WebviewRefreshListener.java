/*
 * Pull-to-refresh listener that casts the pulled view's refreshable child to BaseWebview and
 * reloads its page on each refresh.
 */
package com.baidu.k12edu.widget;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class WebviewRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BasePullToRefreshWebview webview;
    
    WebviewRefreshListener(BasePullToRefreshWebview pullToRefreshWebview) {
        webview = pullToRefreshWebview;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        BaseWebview basewebview = (BaseWebview) refreshView.getRefreshableView();
        basewebview.reload();
    }
}

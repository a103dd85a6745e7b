/*
 * Handles a pull-to-refresh on NoteDownLoadActivity's web view by ending the refresh indicator at
 * once and asking the loaded page to refresh itself through its JavaScript refreshPage function.
 */
package com.baidu.k12edu.page.note.shop;

import com.baidu.k12edu.base.BaseWebview;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<BaseWebview> {

    final NoteDownLoadActivity activity;

    PullRefreshListener(NoteDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<BaseWebview> refreshView) {
        activity.refreshWebView.onRefreshComplete();
        activity.webView.loadUrl("javascript:window.refreshPage();");
    }
}

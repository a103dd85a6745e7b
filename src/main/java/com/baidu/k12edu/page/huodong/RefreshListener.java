/*
 * Pull-to-refresh handler for the web view. It ends the pull indicator at once, then asks the page
 * to refresh itself by calling reflash only when window.reflash exists; the URL itself is not
 * reloaded.
 */
package com.baidu.k12edu.page.huodong;

import com.baidu.k12edu.page.web.MitiWebView;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener
    implements PullToRefreshBase.OnRefreshListener<MitiWebView>{

    final WebViewShareActivity4HuoDong activity;

    RefreshListener(WebViewShareActivity4HuoDong webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<MitiWebView> pullToRefreshBase) {
        //停止刷新效果
        pullToRefreshBase.onRefreshComplete();
        pullToRefreshBase.getRefreshableView().loadUrl("javascript:window.reflash&&reflash();");
    }
}

package com.baidu.k12edu.page.huodong;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.PageFinishListener;

/**
 * Shows the loaded page's title in the header; an about:blank title is not shown.
 */
class HuodongLoadListener implements PageFinishListener {
    final HuodongListActivity activity;

    HuodongLoadListener(HuodongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        String pageTitle = webView == null ? null : webView.getTitle();
        if (!TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("about:blank")) {
            activity.titleView.setText(pageTitle);
        }
    }
}

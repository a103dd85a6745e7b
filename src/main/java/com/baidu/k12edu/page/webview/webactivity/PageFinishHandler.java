package com.baidu.k12edu.page.webview.webactivity;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.PageFinishListener;

/**
 * Shows the loaded page's title in the title bar when the opener gave none. An about:blank title
 * is not shown.
 */
class PageFinishHandler implements PageFinishListener {
    final CommonWebActivity activity;

    PageFinishHandler(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (webView != null && TextUtils.isEmpty(activity.title)) {
            String pageTitle = webView.getTitle();
            if (!TextUtils.isEmpty(pageTitle) && !pageTitle.startsWith("about:blank")) {
                activity.titleView.setText(pageTitle);
            }
        }
    }
}

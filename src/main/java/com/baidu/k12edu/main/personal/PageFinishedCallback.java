/*
 * Fulfils the page-finished hook that the web view setup requires; it takes no action when a page
 * finishes loading.
 */
package com.baidu.k12edu.main.personal;

import android.webkit.WebView;

import com.baidu.k12edu.page.webview.callback.PageFinishListener;

class PageFinishedCallback implements PageFinishListener {
    final CheckInLoadTask loadTask;

    PageFinishedCallback(CheckInLoadTask task) {
        loadTask = task;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
    }
}

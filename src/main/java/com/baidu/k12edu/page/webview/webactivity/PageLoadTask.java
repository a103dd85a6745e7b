/*
 * Runnable that restarts loading the activity's page. It clears the loaded flag and builds a
 * WebViewConfig with error and loading views. It then wires the fragment with a JsPromptHandler
 * and the activity's page listeners, loads the URL and logs the open.
 */
package com.baidu.k12edu.page.webview.webactivity;

import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingViewGif;

class PageLoadTask implements Runnable {
    final CommonWebActivity activity;

    PageLoadTask(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageLoaded = false;
        WebViewConfig config = new WebViewConfig();
        config.setLoadingErrorView(new LoadingErrorView(activity));
        // With the literal first, a null from picks the plain LoadingView instead of throwing.
        if ("subject".equals(activity.from)) {
            config.setLoadingView(new LoadingViewGif(activity));
        } else {
            config.setLoadingView(new LoadingView(activity));
        }
        activity.webViewFragment.setNeedBduss(activity.needBduss);
        activity.webViewFragment.initWebView(config, activity.from, new JsPromptHandler(PageLoadTask.this),
                activity.pageFinishListener, activity.pageStartListener, activity.url);
        activity.webViewFragment.loadPage();
        activity.logOpened();
    }
}

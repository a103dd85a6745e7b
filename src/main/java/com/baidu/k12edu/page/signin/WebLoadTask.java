/*
 * Runnable posted from SignInActivity.initViews. It builds a WebViewConfig with loading and error
 * views, hands the fragment the activity's url and WebTitleListener, then starts the load.
 */
package com.baidu.k12edu.page.signin;

import com.baidu.k12edu.page.webview.WebViewConfig;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingErrorView;
import com.baidu.k12edu.page.webview.loadingstatusview.LoadingView;

class WebLoadTask implements Runnable {
    final SignInActivity activity;

    WebLoadTask(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WebViewConfig webViewConfig = new WebViewConfig();
        webViewConfig.setLoadingErrorView(new LoadingErrorView(activity));
        webViewConfig.setLoadingView(new LoadingView(activity));
        webViewConfig.putBoolean("isComplexClent", true);
        // This depends on initViews having already set webViewFragment and url. The fragment is
        // initialised before loadPage is called.
        activity.webViewFragment.initWebViewNoBridge(webViewConfig, "SignInActivity", null,
                activity.webViewListener, activity.url);
        // load url
        activity.webViewFragment.loadPage();
    }
}

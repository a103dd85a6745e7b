/*
 * On a load reset, hides the error status view first and then has the fragment load its page
 * again, so a retry starts from a cleared screen.
 */
package com.baidu.k12edu.page.webview;

import com.baidu.k12edu.page.webview.callback.LoadingStatus;

class ErrorRetryListener implements PageLoadListener {
    final WebViewFragment fragment;

    final LoadingStatus errorView;

    ErrorRetryListener(WebViewFragment fragment, LoadingStatus errorView) {
        this.fragment = fragment;
        this.errorView = errorView;
    }

    @Override
    public void onLoadReset() {
        errorView.hide();
        fragment.loadPage();
    }
}

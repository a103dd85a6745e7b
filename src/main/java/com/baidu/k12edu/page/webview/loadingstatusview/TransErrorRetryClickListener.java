/*
 * Forwards a tap on a LoadingTransErrorView to its stored PageLoadListener by calling onLoadReset,
 * so callRefresh must come before the first tap.
 */
package com.baidu.k12edu.page.webview.loadingstatusview;

import android.view.View;

class TransErrorRetryClickListener implements View.OnClickListener {

    final LoadingTransErrorView view;

    TransErrorRetryClickListener(LoadingTransErrorView loadingErrorView) {
        view = loadingErrorView;
    }

    @Override
    public void onClick(View v) {
        view.refreshAction.onLoadReset();
    }
}

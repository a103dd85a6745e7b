package com.baidu.k12edu.page.webview;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadingErrorView view;

    RetryClickListener(LoadingErrorView loadingErrorView) {
        view = loadingErrorView;
    }

    @Override
    public void onClick(View v) {
        // Runs the listener given to setListener, which must be set before the view is tapped.
        view.listener.onLoadReset();
    }
}

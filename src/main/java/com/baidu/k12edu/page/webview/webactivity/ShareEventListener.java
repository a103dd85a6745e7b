/*
 * Reports ShareManager dialog results to the page: window.onAfterShare(1) plus a success log on
 * success, window.onAfterShare(0) on failure.
 */
package com.baidu.k12edu.page.webview.webactivity;

import com.baidu.k12edu.share.IShareListener;

class ShareEventListener implements IShareListener {
    final CommonWebActivity activity;
    ShareEventListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.webViewFragment.loadingJs("javascript:window.onAfterShare(1)");
        activity.logShareSuccess();
    }

    @Override
    public void onFailure() {
        activity.webViewFragment.loadingJs("javascript:window.onAfterShare(0)");
    }
}

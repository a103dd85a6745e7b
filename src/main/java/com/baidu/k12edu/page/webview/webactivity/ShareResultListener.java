/*
 * Maps ShareResultCallback outcomes to the page's JS result codes through loadJsCallback: success
 * 1, fail 2, cancel 3. Each method does nothing when the activity has no CommonShareManager, and
 * loadJsCallback also requires that manager's share to be in progress.
 */
package com.baidu.k12edu.page.webview.webactivity;

import com.baidu.k12edu.page.webview.share.CommonShareManager;
import com.baidu.k12edu.page.webview.share.ShareResultCallback;

//CHECKSTYLE:OFF
class ShareResultListener implements ShareResultCallback {
    final CommonWebActivity activity;
    ShareResultListener(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(Object data) {
        if (activity.commonShareManager != null) {
            activity.loadJsCallback(CommonShareManager.RESULT_SUCCESS);
        }
    }

    @Override
    public void onShareFail(Object data) {
        if (activity.commonShareManager != null) {
            activity.loadJsCallback(CommonShareManager.RESULT_FAIL);
        }
    }

    @Override
    public void onShareCancel(Object data) {
        if (activity.commonShareManager != null) {
            activity.loadJsCallback(CommonShareManager.RESULT_CANCEL);
        }
    }
}

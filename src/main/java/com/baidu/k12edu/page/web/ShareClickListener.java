/*
 * Share button handler: it opens the share dialog, then notifies the share-click callback that
 * setShareBtnClickCallback installs, if one is set.
 */
package com.baidu.k12edu.page.web;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final WebViewShareBaseActivity activity;

    ShareClickListener(WebViewShareBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
        if(activity.shareClickCallback != null) {
            activity.shareClickCallback.onShareClick();
        }
    }
}

/*
 * A tap on the share button opens the share dialog, then runs the optional shareCallback set
 * through setShareBtnClickCallback; without one, only the dialog appears.
 */
package com.baidu.k12edu.page.huodong;

import android.view.View;

class ShareButtonListener
    implements View.OnClickListener {

    final WebViewShareActivity4HuoDong activity;

    ShareButtonListener(WebViewShareActivity4HuoDong webviewActivity) {
        this.activity = webviewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showShareDialog();
        if (activity.shareCallback != null) {
            activity.shareCallback.onBeforeShare();
        }
    }
}

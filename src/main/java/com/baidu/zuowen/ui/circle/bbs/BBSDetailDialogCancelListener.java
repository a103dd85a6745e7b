/*
 * Closes the detail activity's login dialog when it is cancelled, without starting any login, so
 * loginDialog must already be set.
 */
package com.baidu.zuowen.ui.circle.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class BBSDetailDialogCancelListener implements DialogCancelListener {
    final BBSDetailActivity activity;

    BBSDetailDialogCancelListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.loginDialog.dismiss();
    }
}

/*
 * Handles the confirm button of the detail screen's login prompt. The dialog is closed first, then
 * the account login screen is started on top of the detail activity with no extras.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.content.Intent;

import com.baidu.sapi2.activity.LoginActivity;
import com.baidu.zuowen.widget.DialogConfirmListener;

class BBSDetailLoginConfirmListener2 implements DialogConfirmListener {
    final BBSDetailActivity activity;

    BBSDetailLoginConfirmListener2(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.loginDialog.dismiss();
        Intent intent = new Intent(activity,
                LoginActivity.class);
        activity.startActivity(intent);
    }
}

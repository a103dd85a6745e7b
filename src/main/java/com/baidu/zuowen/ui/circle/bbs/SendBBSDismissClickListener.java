/*
 * Closes the activity's imagePopup on click, the same action as the close listener, with no other
 * effect.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

class SendBBSDismissClickListener implements View.OnClickListener {
    final SendBBSActivity activity;

    SendBBSDismissClickListener(SendBBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imagePopup.dismiss();
    }
}

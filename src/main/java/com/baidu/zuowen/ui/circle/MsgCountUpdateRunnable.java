/*
 * Applies a new-message count to the circle screen's badge view on the thread it is posted to. It
 * does nothing while that view has not been assigned.
 */
package com.baidu.zuowen.ui.circle;

import android.view.View;

class MsgCountUpdateRunnable implements Runnable {
    final CircleDetailActivity activity;
    final int msgCount;

    MsgCountUpdateRunnable(CircleDetailActivity activity, int msgCount) {
        this.activity = activity;
        this.msgCount = msgCount;
    }

    @Override
    public void run() {
        if (this.activity.sysMsgNumView != null) {
            // Example: a count of 3 shows the badge reading "3"; a count of 0 or less hides it and
            // resets the text to "0".
            if (this.msgCount > 0) {
                this.activity.sysMsgNumView.setVisibility(View.VISIBLE);
                this.activity.sysMsgNumView.setText("" + this.msgCount);
            } else {
                this.activity.sysMsgNumView.setVisibility(View.GONE);
                this.activity.sysMsgNumView.setText("0");
            }
        }
    }
}

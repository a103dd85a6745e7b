/*
 * Start button on the shake card: opens the question detail, then closes the card 500 ms later
 * through DelayedDismissTask.
 */
package com.baidu.k12edu.page.shenti;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final ShentiActivity activity;

    StartClickListener(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openKaotiDetail();

        // 延时处理 卡片内容消失
        activity.handler.postDelayed(new DelayedDismissTask(this), 500L);
    }
}

/*
 * Asks the activity to pick an image for one slot: the clicked view's tag, parsed as an integer,
 * gives the index passed to pickImage.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

class SendBBSImageClickListener implements View.OnClickListener {
    final SendBBSActivity.ImageAdapter holder;

    SendBBSImageClickListener(SendBBSActivity.ImageAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = Integer.parseInt(v.getTag().toString());
        holder.activity.pickImage(index);
    }
}

/*
 * Removes an image: the view's tag gives the position, the item at that position is removed and
 * replaced with a placeholder, and the adapter gets the updated list.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

class SendBBSRemoveImageListener implements View.OnClickListener {
    final SendBBSActivity.ImageAdapter holder;

    SendBBSRemoveImageListener(SendBBSActivity.ImageAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        holder.activity.imageItems.remove(pos);
        holder.activity.addPlaceholder(pos);
        holder.activity.imageAdapter.setData(holder.activity.imageItems);
    }
}

/*
 * Turns a long press on a row into the delete prompt for that position; returning true consumes
 * the event, so no plain item click follows.
 */
package com.baidu.zuowen.ui.message;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    ItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
        activity.toDeleteMsg(position);
        return true;
    }
}

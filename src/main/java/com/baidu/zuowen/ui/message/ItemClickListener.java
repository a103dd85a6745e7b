/*
 * Handles a tap on a notice row: it marks the notice read, logs a click statistic, opens the
 * notice's uri through the dispatcher and redraws the list.
 */
package com.baidu.zuowen.ui.message;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.zuowen.helper.StatUtils;
import com.baidu.zuowen.push.uricenter.UriDispatcher;
import com.baidu.zuowen.ui.message.data.getnotice.List;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    ItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        List listItem = (List) activity.adapter.getItem(position);
        if (listItem != null) {
            listItem.setHasRead(true);
        }
        StatUtils.MTJClick("msg_list_item_click_v6");
        if (listItem != null) {
            UriDispatcher.getInstance().jumpToDestination(listItem.getUri());
        }
        // Needed so getView runs again and hides the unread flag of the row just marked read.
        activity.adapter.notifyDataSetChanged();
    }
}

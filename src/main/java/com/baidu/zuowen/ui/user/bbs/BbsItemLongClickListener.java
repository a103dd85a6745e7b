/*
 * Handles a long press on a list row by storing that row's item as the pending deletion in the
 * fragment's adapter and then showing the delete dialog, whose buttons are handled by the confirm
 * and cancel listeners.
 */
package com.baidu.zuowen.ui.user.bbs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

class BbsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BBS_SendFragment fragment;

    BbsItemLongClickListener(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        // 设置要删除的消息
        ((BBS_SendFragment.SendAdapter) ((HeaderViewListAdapter) parent.getAdapter())
                .getWrappedAdapter()).setDeleteObject(item);
        // 显示删除框
        fragment.showDeleteDialog();
        // Returning true consumes the long press, so the list does not also report it as a normal
        // click.
        return true;
    }
}

/*
 * Confirm handler of the delete dialog. It closes the dialog and takes the notice the adapter
 * marked for deletion. When that notice has an id, it asks the activity to delete it as a
 * one-element id array.
 */
package com.baidu.zuowen.ui.message;

import com.baidu.zuowen.ui.message.data.getnotice.List;
import com.baidu.zuowen.widget.DialogConfirmListener;

class DeleteConfirmListener implements DialogConfirmListener {
    final MessageActivity activity;

    DeleteConfirmListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteDialog.dismiss();
        List listItem = activity.adapter.getSelected();
        if (listItem != null && listItem.getId() != null) {
            int noticeIds[] = new int[1];
            noticeIds[0] = listItem.getId();
            activity.deleteMsg(noticeIds);
        }
    }
}

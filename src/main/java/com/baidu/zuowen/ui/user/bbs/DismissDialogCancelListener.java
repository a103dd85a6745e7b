/*
 * Cancel handler for the delete dialog; it only closes the dialog it shares with the confirm
 * handler, leaving the adapter's stored item in place and deleting nothing.
 */
package com.baidu.zuowen.ui.user.bbs;

import com.baidu.zuowen.widget.DialogCancelListener;

class DismissDialogCancelListener implements DialogCancelListener {
    final BBS_SendFragment fragment;

    DismissDialogCancelListener(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击取消，直接关闭提示框即可
     */
    @Override
    public void onCancel() {
        fragment.deleteDialog.dismiss();
    }

}

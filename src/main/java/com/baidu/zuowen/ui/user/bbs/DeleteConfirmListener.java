/*
 * Confirm handler for the delete dialog: it closes the dialog, then reads the item the long-press
 * listener stored in the adapter and asks the fragment to delete that thread by its id.
 */
package com.baidu.zuowen.ui.user.bbs;

import com.baidu.zuowen.ui.user.data.getsendbbs.List;
import com.baidu.zuowen.widget.DialogConfirmListener;

class DeleteConfirmListener implements DialogConfirmListener {
    final BBS_SendFragment fragment;

    DeleteConfirmListener(BBS_SendFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * 点击确定，关闭提示框，并删除对于的数据
     */
    @Override
    public void onConfirm() {
        fragment.deleteDialog.dismiss();
        List sucaiObject = fragment.adapter.getDeleteItem();
        if (sucaiObject != null && sucaiObject.getDiscussionId() != null) {
            Long messageId = sucaiObject.getDiscussionId();
            // The boxed id is unboxed into a one-element array; the null check above is what keeps
            // this unboxing from throwing.
            fragment.deleteMsg(new long[]{messageId});
        }
    }
}

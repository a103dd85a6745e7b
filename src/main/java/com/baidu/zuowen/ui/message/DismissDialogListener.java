/*
 * Cancel handler of the delete dialog that only closes it, leaving the adapter's marked row and
 * the list untouched.
 */
package com.baidu.zuowen.ui.message;

import com.baidu.zuowen.widget.DialogCancelListener;

class DismissDialogListener implements DialogCancelListener {

    final MessageActivity activity;

    @Override
    public void onCancel() {
        activity.deleteDialog.dismiss();
    }

    DismissDialogListener(MessageActivity activity) {
        this.activity = activity;
    }
}

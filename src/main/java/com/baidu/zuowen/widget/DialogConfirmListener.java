package com.baidu.zuowen.widget;

/**
 * Called when the user confirms a MessageDialog.
 */
public interface DialogConfirmListener {
    void onConfirm();
}

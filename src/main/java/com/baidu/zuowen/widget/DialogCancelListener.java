package com.baidu.zuowen.widget;

/**
 * Called when the user cancels a MessageDialog.
 */
public interface DialogCancelListener {
    void onCancel();
}

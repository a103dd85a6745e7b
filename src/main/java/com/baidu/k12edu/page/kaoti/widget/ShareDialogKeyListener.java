/*
 * Routes the back key on ShareSuccessDialog to its close button, so back and close share one path.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按下返回键监听器<br>
 * 点击「返回键」模拟点击关闭按钮
 * 
 */
class ShareDialogKeyListener implements DialogInterface.OnKeyListener {

    final ShareSuccessDialog dialog;

    ShareDialogKeyListener(ShareSuccessDialog shareDialog) {
        dialog = shareDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.closeButton != null) {
            this.dialog.closeButton.performClick();
        }
        // Every key is reported as consumed, including keys other than back, so the dialog does no
        // default key handling.
        return true;
    }
}

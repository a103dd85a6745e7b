/*
 * Maps the back key on a ShareDialog to a click on its close button, so both paths close the
 * dialog the same way.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 按下返回键监听器<br>
 * 点击「返回键」模拟点击关闭按钮
 * 
 */
class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    final ShareDialog owner;

    DialogBackKeyListener(ShareDialog shareDialog) {
        owner = shareDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && owner.closeButton != null) {
            owner.closeButton.performClick();
        }
        // Every key, back or not, is reported as consumed, so the dialog's own key handling never
        // runs.
        return true;
    }
}

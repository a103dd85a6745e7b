/*
 * Back key on the dialog's root view dismisses the owning ConfigDialogWindow and consumes the key.
 */
package com.baidu.k12edu.autoclickrecord.dialog;

import android.view.KeyEvent;
import android.view.View;

/* package */class BackKeyListener implements View.OnKeyListener {
    final ConfigDialogWindow owner;

    BackKeyListener(ConfigDialogWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 用于在弹出框未消失时点击back键后消失弹出框
            case KeyEvent.KEYCODE_BACK:
                // Runs for both key-down and key-up; the isShowing check in dismiss makes the
                // second call do nothing.
                owner.dismiss();
                return true;
            default:
                return false;

        }
    }

}

/*
 * Dismisses the exchange dialog on the back key. It returns true for every key, so the dialog
 * swallows all key events while it has focus.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyDismissListener implements DialogInterface.OnKeyListener {
    final ExchangeDialog dialog;

    KeyDismissListener(ExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        return true;
    }
}

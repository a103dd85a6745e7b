/*
 * Makes the Back key on a NoWifiDialog act like a tap on its close icon.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener3 implements DialogInterface.OnKeyListener {
    final NoWifiDialog dialog;

    BackKeyListener3(NoWifiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.closeBtn != null) {
            this.dialog.closeBtn.performClick();
        }
        // Returns true for every key, so the dialog consumes all key events, including Back when
        // closeBtn is null.
        return true;
    }
}

/*
 * Key listener for ResultDialog that consumes every key event; key code 4 becomes a click on the
 * close button when one is bound.
 */
package com.baidu.k12edu.main.shuati.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if ((i == 4) && (dialog.closeButton != null)) {
            dialog.closeButton.performClick();
        }
        return true;
    }

    final ResultDialog dialog;

    BackKeyListener(ResultDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * Key listener for a ShareDialog that turns the back key into a click on the dialog's close
 * button.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShareDialog dialog;
    BackKeyListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog.closeBtn != null) {
                dialog.closeBtn.performClick();
            }
        }
        // Returns true for every key, so the dialog's default key handling, including dismissal on
        // back, never runs; with no closeBtn, back does nothing.
        return true;
    }
}

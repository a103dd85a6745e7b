package com.baidu.k12edu.page.debugmode;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Makes the back key act like the dialog's cancel button by calling performClick on it, so back
 * runs whatever cancel listener is set. Other keys return false and are handled as usual.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
    final UrlInputDialog dialog;

    DialogKeyListener(UrlInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.cancelButton.performClick();
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Key handler for JiuCuoDialog that turns a back press into a click on the close image, so back
 * takes the same dismiss path.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CloseKeyListener implements DialogInterface.OnKeyListener {

    final JiuCuoDialog dialog;

    CloseKeyListener(JiuCuoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.closeButton != null) {
            this.dialog.closeButton.performClick();
        }
        // Returning true consumes every key, including non-back keys, so the dialog does no
        // default key handling.
        return true;
    }
}

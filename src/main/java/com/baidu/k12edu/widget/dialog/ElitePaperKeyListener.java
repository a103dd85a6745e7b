/*
 * Makes the back key of an EliteSchoolGuideDialog perform a click on its close button when that
 * button exists.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ElitePaperKeyListener implements DialogInterface.OnKeyListener {
    final EliteSchoolGuideDialog dialog;

    ElitePaperKeyListener(EliteSchoolGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (dialog.closeButton != null)) {
            dialog.closeButton.performClick();
        }
        // True for every key code, so the dialog treats all key events as handled even when no
        // button is clicked.
        return true;
    }
}

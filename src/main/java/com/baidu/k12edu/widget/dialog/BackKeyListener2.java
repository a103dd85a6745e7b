/*
 * Routes the back key of a StudyTrackShareDialog through its close button, so closing by key and
 * by tap share one path.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2 implements DialogInterface.OnKeyListener {
    final StudyTrackShareDialog dialog;

    BackKeyListener2(StudyTrackShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (dialog.closeButton != null)) {
            dialog.closeButton.performClick();
        }
        // True for every key code, so no key event reaches the dialog's default handling.
        return true;
    }

}

/*
 * Key handler for the game result dialog that turns the back key into a click on its close button.
 */
package com.baidu.k12edu.page.game.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final GameResultDialog dialog;

    BackKeyListener(GameResultDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.dialog.closeButton != null) {
            this.dialog.closeButton.performClick();
        }
        // Returns true for every key, so the dialog never handles keys itself.
        return true;
    }
}

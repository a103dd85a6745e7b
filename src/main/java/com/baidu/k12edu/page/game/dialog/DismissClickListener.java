/*
 * Click handler attached to the game result dialog's close button; it dismisses the dialog it was
 * created with.
 */
package com.baidu.k12edu.page.game.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GameResultDialog dialog;

    DismissClickListener(GameResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

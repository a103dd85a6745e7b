/*
 * Starts the TipK12Dialog's entry animation each time the dialog is shown; with no effect type
 * set, nothing plays.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class TipDialogShowListener implements DialogInterface.OnShowListener {

    final TipK12Dialog dialog;

    TipDialogShowListener(TipK12Dialog tipK12Dialog) {
        dialog = tipK12Dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.playEffect(dialog.effectType);
    }

}

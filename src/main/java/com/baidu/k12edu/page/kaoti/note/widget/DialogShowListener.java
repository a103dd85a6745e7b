/*
 * Plays the dialog's stored entrance effect whenever the exchange dialog is shown; nothing
 * animates while that effect is null.
 */
package com.baidu.k12edu.page.kaoti.note.widget;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final ExchangeDialog dialog;

    DialogShowListener(ExchangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.playEffect(this.dialog.effectType);
    }
}

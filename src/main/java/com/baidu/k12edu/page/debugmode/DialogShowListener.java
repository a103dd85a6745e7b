package com.baidu.k12edu.page.debugmode;

import android.content.DialogInterface;

/**
 * Starts the dialog's entrance animation once the dialog is shown, using the dialog's effectType.
 * Nothing plays when that is null.
 */
class DialogShowListener implements DialogInterface.OnShowListener {
    final UrlInputDialog dialog;

    DialogShowListener(UrlInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface di) {
        dialog.playEffect(dialog.effectType);
    }
}

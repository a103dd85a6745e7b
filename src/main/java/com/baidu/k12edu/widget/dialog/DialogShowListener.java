/*
 * Show handler that plays JiuCuoDialog's effectType animation each time the dialog is shown;
 * nothing plays while that type is null.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {

    final JiuCuoDialog dialog;

    DialogShowListener(JiuCuoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.playEffect(this.dialog.effectType);
    }
}

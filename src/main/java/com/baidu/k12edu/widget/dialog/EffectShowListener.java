/*
 * Show handler that plays the EffectDialog's current effect type each time the dialog is shown,
 * with no animation while that type is null.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class EffectShowListener implements DialogInterface.OnShowListener {

    final EffectDialog dialog;

    EffectShowListener(EffectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.playEffect(dialog.effectType);
    }
}

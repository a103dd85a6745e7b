/*
 * Starts the StudyTrackShareDialog's entry animation each time the dialog is shown; with no effect
 * type set, nothing plays.
 */
package com.baidu.k12edu.widget.dialog;

import android.content.DialogInterface;

class ShowEffectListener implements DialogInterface.OnShowListener {

    final StudyTrackShareDialog dialog;

    ShowEffectListener(StudyTrackShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.playEffect(dialog.effectType);
    }

}

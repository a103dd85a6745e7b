/*
 * Handles the first button of the noise warning dialog. It closes the dialog and ends the voice
 * check screen without going on to voice login.
 */
package com.baidu.sapi2.activity;

import android.view.View;

import com.baidu.sapi2.view.CustomAlertDialog;

class CancelNoisyListener implements View.OnClickListener {

    final CustomAlertDialog alertDialog;

    final VoiceCheckNewActivity activity;

    CancelNoisyListener(VoiceCheckNewActivity activity, CustomAlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        activity.finish();
    }
}

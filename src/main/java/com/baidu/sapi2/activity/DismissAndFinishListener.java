/*
 * Closes the given dialog and finishes the voice check activity. It serves as the close button of
 * the voice password guide dialog, which cannot be cancelled any other way.
 */
package com.baidu.sapi2.activity;

import android.view.View;

import com.baidu.sapi2.view.CustomAlertDialog;

class DismissAndFinishListener implements View.OnClickListener {

    final CustomAlertDialog alertDialog;

    final VoiceCheckNewActivity activity;

    DismissAndFinishListener(VoiceCheckNewActivity activity, CustomAlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        activity.finish();
    }
}

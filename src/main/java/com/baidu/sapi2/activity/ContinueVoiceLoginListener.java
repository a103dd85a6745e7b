/*
 * Handles the "continue" button of the noise warning dialog. It dismisses the dialog and opens
 * voice login as if the noise check had passed.
 */
package com.baidu.sapi2.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.view.CustomAlertDialog;

class ContinueVoiceLoginListener implements View.OnClickListener {

    final CustomAlertDialog alertDialog;

    final VoiceCheckNewActivity activity;

    ContinueVoiceLoginListener(VoiceCheckNewActivity activity, CustomAlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        Intent intent = new Intent();
        // A negative voiceCode means no voiceprint was recorded, so only the uid is passed.
        // Otherwise the voice code goes along with it.
        if (activity.voiceCode < 0) {
            intent.setClass(activity, VoiceLoginNewActivity.class);
            intent.putExtra("extra_uid", activity.uid);
        } else {
            intent.setClass(activity, VoiceLoginNewActivity.class);
            intent.putExtra("extra_voice_code", activity.voiceCode);
            intent.putExtra("extra_uid", activity.uid);
        }
        activity.startActivity(intent);
        // Finishing takes the check screen off the back stack once voice login is open.
        activity.finish();
    }
}

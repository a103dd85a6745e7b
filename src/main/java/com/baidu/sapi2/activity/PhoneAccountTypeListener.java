/*
 * Answers the account type conflict dialog with "phone". It dismisses the dialog, marks the
 * pending request as a phone account and sends the check again.
 */
package com.baidu.sapi2.activity;

import android.view.View;

import com.baidu.sapi2.dto.VoiceCheckDTO;
import com.baidu.sapi2.view.CustomAlertDialog;

class PhoneAccountTypeListener implements View.OnClickListener {

    final CustomAlertDialog alertDialog;

    final VoiceCheckNewActivity activity;

    PhoneAccountTypeListener(VoiceCheckNewActivity activity, CustomAlertDialog alertDialog) {
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        activity.voiceCheckDTO.accountType = VoiceCheckDTO.AccountType.PHONE;
        // Reuses the DTO that checkVoicePwd built, so the typed account stays and only its type
        // changes.
        activity.voiceCheck(activity.voiceCheckDTO);
    }
}

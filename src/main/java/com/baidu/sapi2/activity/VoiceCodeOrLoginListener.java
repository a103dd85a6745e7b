/*
 * Handles the "voice setting" button of the guide dialog shown for an account without a
 * voiceprint. If the session user is the checked account, it opens voice code setup, first going
 * through password verification when the result requires it. Otherwise it asks for a username
 * login. When that login returns OK, the activity checks again with setupConfirm off.
 */
package com.baidu.sapi2.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.result.VoiceCheckResult;
import com.baidu.sapi2.view.CustomAlertDialog;

class VoiceCodeOrLoginListener implements View.OnClickListener {

    final CustomAlertDialog alertDialog;

    final VoiceCheckResult result;

    final VoiceCheckNewActivity activity;

    VoiceCodeOrLoginListener(VoiceCheckNewActivity activity, CustomAlertDialog alertDialog, VoiceCheckResult result) {
        this.activity = activity;
        this.alertDialog = alertDialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        alertDialog.dismiss();
        // Compares the session uid with the uid returned by the check.
        if (activity.isLogin && SapiAccountManager.getInstance().getSession("uid").equals(result.uid)) {
            // Request 1002 is REQ_PWD_AUTHENTICATION. Its OK result in onActivityResult opens
            // voice code setup with the returned auth sid.
            if (result.needVerify) {
                Intent intent = new Intent(activity, AuthWidgetActivity.class);
                intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance()
                        .getSession("bduss"));
                intent.putExtra("EXTRA_AUTH_TOKEN", result.authToken);
                // 请求码：密码验证
                activity.startActivityForResult(intent, 1002);
            } else {
                // No verification needed: setup opens directly with the auth sid from the check,
                // and this screen closes.
                Intent intent = new Intent(activity, VoiceCodeSetActivity.class);
                intent.putExtra("extra_auth_sid", result.authSid);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            Intent i =new Intent(activity, LoginWithUsernameActivity.class);
            // The typed account prefills the login screen. Request 1001 is
            // REQ_LOGIN_WITH_USERNAME.
            i.putExtra("EXTRA_USERNAME", activity.voiceCheckDTO.account);
            // 请求码：用户名登录
            activity.startActivityForResult(i, 1001);
        }
    }
}

/*
 * Receives voice check results for VoiceCheckNewActivity and picks the next screen from the result
 * and the activity's flags. onStart and onFinish show and hide the loading dialog around each
 * request. Error cases show a toast of the message followed by the code in brackets, and a type
 * conflict opens the choice dialog. On success, an account with a voiceprint goes to voice code
 * setup, voiceprint reset or noise detection. An account without one gets the guide dialog or goes
 * straight to setup.
 */
package com.baidu.sapi2.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.result.VoiceCheckResult;

class VoiceCheckResultCallback extends VoiceCheckCallback {

    final VoiceCheckNewActivity activity;

    VoiceCheckResultCallback(VoiceCheckNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountTypeConflict(VoiceCheckResult result) {
        activity.showConfirmDialog();
    }

    @Override
    public void onBdussExpired(VoiceCheckResult result) {
        // Example: message "expired" with code 4 shows "expired(4)".
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(VoiceCheckResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.closeLoading();
    }

    @Override
    public void onIncompleteUser(VoiceCheckResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(VoiceCheckResult result) {
        // The uid is stored first so that noise detection and voice login can pass it on.
        activity.uid = result.uid;
        // signUp marks an account that already has a voiceprint; voiceCode is only updated in that
        // case.
        if (result.signUp) {
            activity.voiceCode = result.voiceCode;
            // resetVoiceCode is tested first, so it wins when both reset flags are set.
            if (activity.resetVoiceCode) {
                Intent intent = new Intent(activity, VoiceCodeSetActivity.class);
                intent.putExtra("extra_independent", true);
                intent.putExtra("extra_auth_sid", result.authSid);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.resetVoice) {
                // A reset goes ahead here only when the logged-in session is the checked account.
                // Otherwise username login runs first, and its OK result reruns the check.
                if (activity.isLogin && SapiAccountManager.getInstance().getSession("uid").equals(result.uid)) {
                    // Request 1003 is REQ_PWD_AUTHENTICATION_RESET. Its OK result opens voiceprint
                    // reset in onActivityResult.
                    if (result.needVerify) {
                        Intent intent = new Intent(activity, AuthWidgetActivity.class);
                        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance()
                                .getSession("bduss"));
                        intent.putExtra("EXTRA_AUTH_TOKEN", result.authToken);
                        // 请求码：重置时的密码验证
                        activity.startActivityForResult(intent, 1003);
                    } else {
                        Intent intent = new Intent(activity, VoiceSetupNewActivity.class);
                        intent.putExtra("extra_auth_sid", result.authSid);
                        intent.putExtra("extra_voice_num", result.voiceCode);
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
            } else {
                // 下一步：噪音检测
                activity.performNoiseDetection();
            }
        } else {
            // setupConfirm is false after username login returns, so setup opens without asking
            // again.
            if (activity.setupConfirm) {
                // 没有设过声纹，提示引导设声纹
                activity.showVoicePwdGuideDialog(result);
            } else {
                // 设置声纹
                Intent intent = new Intent(activity, VoiceCodeSetActivity.class);
                intent.putExtra("extra_auth_sid", result.authSid);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}

package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceLoginResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class VoiceLoginCallback implements SapiCallback<VoiceLoginResult> {
    public abstract void onPwdVerifyFailure(VoiceLoginResult result);
}

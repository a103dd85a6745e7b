package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceCodeSetResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class VoiceCodeSetCallback implements SapiCallback<VoiceCodeSetResult> {
    /** The session token was not accepted (signed out or replaced). */
    public abstract void onBdussExpired(VoiceCodeSetResult result);
}

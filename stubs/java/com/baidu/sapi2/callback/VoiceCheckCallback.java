package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceCheckResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class VoiceCheckCallback implements SapiCallback<VoiceCheckResult> {
    /** The session token was not accepted (signed out or replaced). */
    public abstract void onBdussExpired(VoiceCheckResult result);

    public abstract void onIncompleteUser(VoiceCheckResult result);

    public abstract void onAccountTypeConflict(VoiceCheckResult result);
}

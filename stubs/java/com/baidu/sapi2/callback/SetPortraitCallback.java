package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPortraitResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class SetPortraitCallback implements SapiCallback<SetPortraitResult> {
    /** The session token was not accepted (signed out or replaced). */
    public abstract void onBdussExpired(SetPortraitResult result);
}

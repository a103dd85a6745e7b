package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetPortraitResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class GetPortraitCallback implements SapiCallback<GetPortraitResult> {
    /** The session token was not accepted (signed out or replaced). */
    public abstract void onBdussExpired(GetPortraitResult result);
}

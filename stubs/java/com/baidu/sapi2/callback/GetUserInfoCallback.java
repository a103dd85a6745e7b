package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetUserInfoResult;

/**
 * Stand-in for the sign-in SDK's callback of one account service call (see README).
 */
public abstract class GetUserInfoCallback implements SapiCallback<GetUserInfoResult> {
    /** The session token was not accepted (signed out or replaced). */
    public abstract void onBdussExpired(GetUserInfoResult result);
}

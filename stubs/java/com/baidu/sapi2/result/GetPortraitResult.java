package com.baidu.sapi2.result;

/**
 * Stand-in for the sign-in SDK's result of one account service call (see README).
 */
public class GetPortraitResult extends SapiResult {
    /** Portrait URL, or null when the account has none. */
    public String portrait;
}

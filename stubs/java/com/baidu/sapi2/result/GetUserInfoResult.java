package com.baidu.sapi2.result;

/**
 * Stand-in for the sign-in SDK's result of one account service call (see README).
 */
public class GetUserInfoResult extends SapiResult {
    public String uid;
    public String username;
    public String displayname;
    /** Portrait URL, or null when the account has none. */
    public String portrait;
}

package com.baidu.sapi2.result;

/**
 * Stand-in for the sign-in SDK's voiceprint check result (see README).
 */
public class VoiceCheckResult extends SapiResult {
    public String uid;
    public boolean signUp;
    public int voiceCode;
    public String authSid;
    public String authToken;
    public boolean needVerify;
}

package com.baidu.sapi2.dto;

/**
 * Stand-in for the sign-in SDK's voiceprint check request (see README).
 */
public class VoiceCheckDTO {
    public enum AccountType { MERGE, USERNAME, PHONE }

    public String account;
    public AccountType accountType;
}

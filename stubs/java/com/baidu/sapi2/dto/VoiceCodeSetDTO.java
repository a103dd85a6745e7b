package com.baidu.sapi2.dto;

/**
 * Stand-in for the sign-in SDK's voiceprint code request (see README).
 */
public class VoiceCodeSetDTO {
    public String bduss;
    public int voiceCode;
}

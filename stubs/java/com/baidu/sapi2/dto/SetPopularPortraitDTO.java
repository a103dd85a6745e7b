package com.baidu.sapi2.dto;

/**
 * Stand-in for the sign-in SDK's popular portrait choice (see README).
 */
public class SetPopularPortraitDTO {
    public String bduss;
    public String series;
    public int num;
}

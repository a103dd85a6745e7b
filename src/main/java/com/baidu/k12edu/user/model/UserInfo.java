package com.baidu.k12edu.user.model;

/**
 * 用户信息：发现页读取其中的签到信息
 */
public class UserInfo {
    /** 签到信息 */
    public SignInfo signInfo;
}

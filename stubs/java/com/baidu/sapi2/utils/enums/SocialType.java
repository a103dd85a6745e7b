package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in SDK's social network kinds (see README).
 */
public enum SocialType {
    WEIXIN, QQ, SINA_WEIBO
}

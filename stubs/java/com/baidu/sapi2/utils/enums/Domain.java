package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in SDK's service environments (see README).
 */
public enum Domain {
    DOMAIN_ONLINE, DOMAIN_QA, DOMAIN_RD
}

/*
 * Holds network settings: the charset name "utf-8", a retry limit of 5, and three Domain values
 * for online, QA and RD. The Domain fields are not final, so other code may reassign them.
 */
package com.baidu.zuowen.common;

import com.baidu.sapi2.utils.enums.Domain;

public class NetworkConfig {
    public static final String charset = "utf-8";
    public static final int maxRetryCount = 5;
    public static Domain onlineDomain = Domain.DOMAIN_ONLINE;
    public static Domain qaDomain = Domain.DOMAIN_QA;
    public static Domain rdDomain = Domain.DOMAIN_RD;
}

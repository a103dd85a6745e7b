package com.baidu.sapi2.utils.enums;

/**
 * Stand-in for the sign-in SDK's service environments (see README): the sign-in host of each.
 */
public enum Domain {
    DOMAIN_ONLINE("https://passport.baidu.com"), DOMAIN_QA("http://passport.qatest.baidu.com"),
    DOMAIN_RD("http://passport.rdtest.baidu.com");

    private final String url;

    Domain(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}

package com.baidu.clientupdate.appinfo;

import java.io.Serializable;

/**
 * Stand-in for the vendor's client update SDK (see README): the server's prompting rule for the
 * update, as its JSON text.
 */
public class RuleInfo implements Serializable {
    public String mRule;

    public RuleInfo(String rule) {
        mRule = rule;
    }
}

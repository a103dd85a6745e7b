package com.baidu.k12edu.asset.model;

/**
 * VIP flag, off by default.
 */
public class FlagInfo {

    public boolean isVip = false;

}

package com.baidu.k12edu.asset.model;

/**
 * Single flag holder, off by default.
 */
public class FlagInfo {

    public boolean enabled = false;

}

package com.baidu.k12edu.asset.model;

/**
 * Plain data holder. A new instance starts with count 0, disabled.
 */
public class UserStatus {

    public int count = 0;
    public boolean enabled = false;

}

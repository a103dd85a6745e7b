package com.baidu.k12edu.asset.model;

/**
 * Plain data holder. Head frames: how many the user owns and whether one was collected.
 */
public class UserStatus {

    public int ownNum = 0;
    public boolean hasCollect = false;

}

package com.baidu.k12edu.asset.model;

/**
 * Plain counter holder, which starts at zero.
 */
public class CountInfo {

    public int count = 0;

}

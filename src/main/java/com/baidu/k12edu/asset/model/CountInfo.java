package com.baidu.k12edu.asset.model;

/**
 * The number of notes the user owns, which starts at zero.
 */
public class CountInfo {

    public int noteNum = 0;

}

package com.baidu.k12edu.asset.model;

/**
 * Collected word count, moved by ExchangeCountCallback and clamped there at zero.
 */
public class ValueInfo {

    public int wordNum = 0;

}

package com.baidu.k12edu.asset.model;

/**
 * Counter moved by ExchangeCountCallback and clamped there at zero.
 */
public class ValueInfo {

    public int value = 0;

}

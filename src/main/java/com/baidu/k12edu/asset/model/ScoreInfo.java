package com.baidu.k12edu.asset.model;

/**
 * The collected question count. Moved by one per StringBoolEvent and kept at zero or above there.
 */
public class ScoreInfo {
    public int queNum = 0;
}

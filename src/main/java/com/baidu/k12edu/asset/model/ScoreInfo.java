package com.baidu.k12edu.asset.model;

/**
 * Moved by one per StringBoolEvent and kept at zero or above there.
 */
public class ScoreInfo {
    public int score = 0;
}

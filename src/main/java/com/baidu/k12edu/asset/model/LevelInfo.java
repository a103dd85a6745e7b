package com.baidu.k12edu.asset.model;

public class LevelInfo {

    /**
     * Defaults to -1. setProgress assigns level, points and rank, but not bonus.
     */
    public int level = -1;
    public int points = 0;
    public int rank = 0;
    public int bonus = 0;

}

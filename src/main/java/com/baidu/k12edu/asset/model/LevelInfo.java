package com.baidu.k12edu.asset.model;

public class LevelInfo {

    /**
     * wl (arts/science) defaults to -1. setProgress assigns wl, provinceId and gkYear, but not
     * learnDay.
     */
    public int wl = -1;
    public int provinceId = 0;
    public int gkYear = 0;
    public int learnDay = 0;
    /**
     * Aura shown in the report share: its percent and level value.
     */
    public int percent = 0;
    public int value = 0;

}

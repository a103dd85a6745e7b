package com.baidu.k12edu.asset.model;

/**
 * These defaults drive local updates: sign-in adds signWealth, sharing adds shareWealth, and
 * the high-frequency word exchange subtracts hfWordWealth. totalWealth is the user's wealth.
 */
public class AssetsInfo {

    public int totalWealth = 0;
    public int signWealth = 38;
    public int signChip = 0;
    public boolean hasSign = false;
    public boolean neverSign = false;
    public boolean autoRefresh = true;
    public boolean hasShare = false;
    public int shareWealth = 5;
    public boolean hasHfWord = false;
    public int hfWordWealth = 20;
    public int collectHeadWealth = 25;

}

package com.baidu.k12edu.asset.model;

/**
 * These defaults drive local updates: sign-in adds coinsLimit, sharing adds shareReward, and
 * exchange subtracts exchangeCost.
 */
public class AssetsInfo {

    public int coins = 0;
    public int coinsLimit = 38;
    public int extra = 0;
    public boolean signedIn = false;
    public boolean autoRefresh = true;
    public boolean shared = false;
    public int shareReward = 5;
    public boolean exchanged = false;
    public int exchangeCost = 20;
    public int exchangePrice = 25;

}

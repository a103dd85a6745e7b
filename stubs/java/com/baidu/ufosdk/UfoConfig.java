package com.baidu.ufosdk;

/**
 * Stand-in for the vendor's feedback SDK core (see README): how often replies are polled.
 */
public class UfoConfig {
    public static int chatIntervalSeconds = 10;
    public static int historyIntervalSeconds = 30;
}

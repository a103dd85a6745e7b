/*
 * Rejects taps that come less than 300 ms after the last accepted one. Only accepted taps move the
 * timestamp, and it is static, so every caller shares one throttle window.
 */
package com.baidu.k12edu.page.kaoti.widget;

/**
 * 单位毫秒,点击的节流阀值,不能在300毫秒内连续点击
 *
 */
public class ClickThrottle {
    private static final int MIN_INTERVAL = 300;
    private static long lastClickTime;
    /**
     * true表示是快速点击,阻止,false表示当前的点击属于正常的事件,需要放过
     */
    public static boolean isRapidClick() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < MIN_INTERVAL) {
            return true;
        } else {
            lastClickTime = curTime;
            return false;
        }
    }
}

package com.baidu.zuowen.stat;

import com.baidu.zuowen.helper.StatUtils;

/**
 * Counts an event with its label (through StatUtils).
 */
public class StatHelper {

    public static void onEvent(String id, String label) {
        StatUtils.sendEvent(id, label);
    }
}

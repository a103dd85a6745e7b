package com.baidu.zuowen.helper;

import com.baidu.commonx.util.Logger2;

/**
 * Log calls of the community code, over Logger2.
 */
public class LogUtil2 {

    public static void warnTagged(String tag, String msg) {
        Logger2.w(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Logger2.e(tag, msg, tr);
    }
}

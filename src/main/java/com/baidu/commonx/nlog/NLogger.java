package com.baidu.commonx.nlog;

/**
 * Sends a named event with key/value pairs through StatisticsManager.
 */
public class NLogger {

    private static final NLogger INSTANCE = new NLogger();

    public static NLogger getInstance() {
        return INSTANCE;
    }

    public void log(String name, Object... params) {
        StatisticsManager.getInstance().sendEvent(name, params);
    }
}

package com.baidu.k12edu.utils;

/**
 * Reads the commands that pages send to the app as "miti_app://{json}" alerts.
 */
public class AppUrlUtils {

    private static final String APP_SCHEME_PREFIX = "miti_app://";

    /**
     * The text after the app scheme, or the message itself when it has none.
     */
    public static String stripAppScheme(String message) {
        int index = message == null ? -1 : message.indexOf(APP_SCHEME_PREFIX);
        return index < 0 ? message : message.substring(index + APP_SCHEME_PREFIX.length());
    }
}

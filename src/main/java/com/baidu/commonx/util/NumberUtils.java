package com.baidu.commonx.util;

/**
 * Number parsing that gives 0 instead of throwing on empty or bad text.
 */
public class NumberUtils {

    public static int toInt(Object value) {
        long v = parseLong(value);
        return v == (int) v ? (int) v : 0;
    }

    public static Integer toInteger(Object value) {
        return toInt(value);
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static Integer parseInteger(Object value) {
        return toInt(value);
    }

    public static long parseLong(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

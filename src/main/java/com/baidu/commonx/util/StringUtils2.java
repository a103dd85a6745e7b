package com.baidu.commonx.util;

import android.content.Context;

import com.baidu.k12edu.utils.CountFormat;

import java.util.List;

/**
 * Text helpers for counts, ids and lists.
 */
public class StringUtils2 {

    public static String formatCount(Context context, long count) {
        return CountFormat.formatCount(count);
    }

    public static String formatNumber(long count) {
        return CountFormat.formatCount(count);
    }

    /**
     * Keeps only the letters and digits of a device id.
     */
    public static String formatDeviceId(String deviceId) {
        return deviceId.replaceAll("[^0-9a-zA-Z]", "");
    }

    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }

    /**
     * substring that clamps start and end to the text instead of throwing.
     */
    public static String substring(String text, int start, int end) {
        end = Math.max(0, Math.min(end, text.length()));
        return text.substring(Math.max(0, Math.min(start, end)), end);
    }

    public static String toText(Object value) {
        return String.valueOf(value);
    }
}

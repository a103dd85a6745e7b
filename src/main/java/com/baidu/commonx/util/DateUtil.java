package com.baidu.commonx.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic in the local time zone.
 */
public class DateUtil {

    public enum DATEPATTERN {
        pattern1("yyyy-MM-dd"),
        pattern2("yyyy-MM-dd HH:mm"),
        pattern3("yyyy-MM-dd HH:mm:ss");

        final String pattern;

        DATEPATTERN(String pattern) {
            this.pattern = pattern;
        }
    }

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String format(long timeMillis, DATEPATTERN pattern) {
        return new SimpleDateFormat(pattern.pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis, DATEPATTERN pattern) {
        return format(timeMillis, pattern);
    }

    /**
     * The date part ("yyyy-MM-dd") of a formatted date and time.
     */
    public static String getDate(String dateTime) {
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /**
     * Calendar days from the day of "from" to the day of "to" (positive when "to" is later).
     */
    public static long daysBetween(long to, long from) {
        return Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY_MILLIS);
    }

    private static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isAfter(Date date, Date other) {
        return date.after(other);
    }
}

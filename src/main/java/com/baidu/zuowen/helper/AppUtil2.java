package com.baidu.zuowen.helper;

import com.baidu.commonx.util.DateUtil;
import com.baidu.k12edu.R;

import java.util.Random;

/**
 * Texts of the community lists: relative post times and the retry message.
 */
public class AppUtil2 {

    private static final int[] ERROR_MESSAGES = {
            R.string.error_network_unavailable, R.string.error_request, R.string.error_click_refresh};
    private static final Random RANDOM = new Random();

    /**
     * One of the load-error messages, picked at random.
     */
    public static int getRandomErrorMessageId() {
        return ERROR_MESSAGES[RANDOM.nextInt(ERROR_MESSAGES.length)];
    }

    /**
     * A server time (unix seconds) as "刚刚", "n分钟前", "n小时前", "n天前", or its date after a
     * week.
     */
    public static String formatRelativeTime(long seconds) {
        long minutes = (System.currentTimeMillis() / 1000 - seconds) / 60;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return DateUtil.format(seconds * 1000, DateUtil.DATEPATTERN.pattern1);
    }
}

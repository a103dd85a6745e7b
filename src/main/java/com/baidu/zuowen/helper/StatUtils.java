package com.baidu.zuowen.helper;

import android.app.Activity;
import android.content.Context;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.mobstat.StatService;

/**
 * Counts clicks, events and page views through mobstat.
 */
public class StatUtils {

    public static void sendEvent(String eventId, String label) {
        StatService.onEvent(BaseApplication.getInstance(), eventId, label);
    }

    public static void MTJClick(String eventId) {
        sendEvent(eventId, eventId);
    }

    public static void MTJActivityResume(Activity activity) {
        StatService.onResume(activity);
    }

    public static void MTJActivityPause(Activity activity) {
        StatService.onPause(activity);
    }

    public static void pageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public static void pageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    public static String getCuid() {
        return ScreenUtils.getCuid();
    }
}

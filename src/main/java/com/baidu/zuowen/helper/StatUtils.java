package com.baidu.zuowen.helper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.baidu.commonx.base.app.BaseApplication;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts clicks, events and page views through mobstat.
 */
public class StatUtils {

    private static final Map<String, Long> PAGE_STARTS = new HashMap<String, Long>();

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

    /**
     * Marks when a page shows; pageEnd reports the time it stayed as a "page" event.
     */
    public static void pageStart(Context context, String pageName) {
        PAGE_STARTS.put(pageName, SystemClock.elapsedRealtime());
    }

    public static void pageEnd(Context context, String pageName) {
        Long start = PAGE_STARTS.remove(pageName);
        if (start != null) {
            StatService.onEventDuration(context, "page", pageName, SystemClock.elapsedRealtime() - start);
        }
    }

    public static String getCuid() {
        return ScreenUtils.getCuid();
    }
}

package com.baidu.kspush.log;

import android.app.ActivityManager;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.nlog.NLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The push log engine, a copy of commonx.nlog.NLog kept apart so that push records stay in their
 * own store: settings come from init's key/value pairs and from the rule file (a JSON object),
 * records of a tracker ("name.send") are appended to its encrypted file by KsStorage and sent to
 * postUrl by LogSendTask; SessionTimeoutTask ends the session once the app has been away for
 * sessionTimeout seconds.
 */
final class KsLog {

    static String packageName = "";
    static long lastActiveTime;

    private static final long CHECK_PERIOD_MS = 5000;
    private static final Map<String, Object> configs = new HashMap<String, Object>();
    private static final Map<String, KsTracker> trackers = new HashMap<String, KsTracker>();
    private static Context context;
    private static Timer timer;
    private static long sessionStart;

    static synchronized void init(Context ctx, Object... params) {
        context = ctx.getApplicationContext();
        packageName = context.getPackageName();
        configs.put("sendInterval", 120);
        configs.put("sendIntervalWifi", 60);
        configs.put("sessionTimeout", 30);
        configs.put("ruleExpires", 5);
        configs.putAll(NLog.buildMap(params));
        lastActiveTime = sessionStart = System.currentTimeMillis();
        KsStorage.init(context);
        timer = new Timer("KsLog", true);
        timer.schedule(new SessionTimeoutTask(), CHECK_PERIOD_MS, CHECK_PERIOD_MS);
        timer.schedule(new LogSendTask(), CHECK_PERIOD_MS, CHECK_PERIOD_MS);
    }

    static Context getContext() {
        return context;
    }

    static synchronized Object get(String key) {
        return configs.get(key);
    }

    static Integer getInteger(String key) {
        return NLog.toInteger(get(key), 0);
    }

    static String getString(String key, String defValue) {
        Object value = get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    static Boolean safeBoolean(Object value, boolean defValue) {
        return NLog.toBoolean(value, defValue);
    }

    /**
     * The package of the foreground process, "" when none is.
     */
    static String topPackageName() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.pkgList != null && info.pkgList.length > 0) {
                    return info.pkgList[0];
                }
            }
        }
        return "";
    }

    /**
     * Runs a tracker command "name.send" with a hit type and field pairs: the record goes to the
     * tracker's file. A record after the session ended opens a new one.
     */
    static synchronized void command(String cmd, Object... args) {
        int dot = cmd.indexOf('.');
        String name = cmd.substring(0, dot);
        KsTracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new KsTracker(name);
            trackers.put(name, tracker);
        }
        lastActiveTime = System.currentTimeMillis();
        if (sessionStart == 0) {
            sessionStart = lastActiveTime;
        }
        tracker.call(cmd.substring(dot + 1), args);
    }

    static synchronized void endSession() {
        if (sessionStart != 0) {
            long duration = (System.currentTimeMillis() - sessionStart) / 1000;
            long lastActive = lastActiveTime;
            command("session.send", "timing", "duration", duration);
            sessionStart = 0;
            lastActiveTime = lastActive;
        }
    }

    static synchronized void updateRule(String rule) {
        configs.putAll(JSON.parseObject(rule));
    }

    static void updateVersion(String newVersion, String oldVersion) {
        command("session.send", "upgrade", "av", newVersion, "pav", oldVersion);
    }
}

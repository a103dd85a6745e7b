package com.baidu.commonx.nlog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.ScreenUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;

/**
 * The statistics engine. Options and fields are passed as key/value pairs; an option key ends in
 * "=". Trackers are started with "name.start" (postUrl, protocolParameter and the fields every
 * record carries) and records are made with "name.send" (hit type, then fields). Each record goes
 * to the onReport listener, then to LogSender's queue. follow(activity), called on each resume
 * and pause, keeps the session: the first resume opens it (onCreateSession) and SessionTimeoutTask
 * closes it once the app has been away for sessionTimeout seconds (onDestorySession).
 */
public class NLog {

    public static String packageName = "";
    public static long lastActiveTime;

    private static final long CHECK_PERIOD_MS = 5000;
    private static final Map<String, Object> configs = new HashMap<String, Object>();
    private static final Map<String, Map<String, Object>> trackers = new HashMap<String, Map<String, Object>>();
    private static final Map<Object, Boolean> resumed = new HashMap<Object, Boolean>();
    private static Context context;
    private static boolean initialized;
    private static Timer timer;
    private static long sessionStart;
    private static int seq;

    public abstract static class EventListener {
        public abstract void onHandler(Map<String, Object> entityDataMap);
    }

    public static StatisticsManager getInstance() {
        return StatisticsManager.getInstance();
    }

    public static synchronized void init(Context ctx, Object... params) {
        context = ctx.getApplicationContext();
        packageName = context.getPackageName();
        configs.clear();
        configs.put("autoSend", true);
        configs.put("sendInterval", 120);
        configs.put("sendIntervalWifi", 60);
        configs.put("sessionTimeout", 30);
        configs.put("onlywifi", false);
        configs.putAll(buildMap(params));
        initialized = true;
        lastActiveTime = System.currentTimeMillis();
        timer = new Timer("NLog", true);
        timer.schedule(new SessionTimeoutTask(), CHECK_PERIOD_MS, CHECK_PERIOD_MS);
        timer.schedule(new SendTask(), CHECK_PERIOD_MS, CHECK_PERIOD_MS);
        checkUpgrade();
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return context;
    }

    public static Object get(String key) {
        return configs.get(key);
    }

    public static Integer getInteger(String key) {
        return toInteger(configs.get(key), 0);
    }

    /**
     * This app's package while one of its screens is resumed, else "".
     */
    public static synchronized String getTopPackageName() {
        return resumed.containsValue(Boolean.TRUE) ? packageName : "";
    }

    /**
     * Runs a tracker command: "tracker.start" with option/field pairs, or "tracker.send" with a
     * hit type followed by field pairs or a Map.
     */
    public static synchronized void command(String cmd, Object... args) {
        if (args.length == 1 && args[0] instanceof Object[]) {
            args = (Object[]) args[0];
        }
        int dot = cmd.indexOf('.');
        String name = cmd.substring(0, dot);
        String method = cmd.substring(dot + 1);
        if ("start".equals(method)) {
            trackers.put(name, buildMap(args));
        } else if ("send".equals(method) && trackers.containsKey(name) && args.length > 0) {
            Object[] fields = new Object[args.length - 1];
            System.arraycopy(args, 1, fields, 0, fields.length);
            send(trackers.get(name), String.valueOf(args[0]), fields.length == 1 && fields[0] instanceof Map
                    ? castMap(fields[0]) : buildMap(fields));
        }
    }

    private static void send(Map<String, Object> tracker, String hitType, Map<String, Object> fields) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : tracker.entrySet()) {
            if (!"postUrl".equals(entry.getKey()) && !"protocolParameter".equals(entry.getKey())) {
                record.put(entry.getKey(), entry.getValue());
            }
        }
        record.put("ht", hitType);
        record.put("seq", ++seq);
        record.put("time", System.currentTimeMillis());
        record.put("appVer", ScreenUtils.getVersionName(context));
        record.put("sysVer", Build.VERSION.RELEASE);
        record.put("model", Build.MODEL);
        record.put("network", NetworkUtils.getNetworkType(context));
        record.putAll(fields);
        Map<String, Object> protocol = castMap(tracker.get("protocolParameter"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            Object shortName = protocol == null ? null : protocol.get(entry.getKey());
            data.put(shortName == null ? entry.getKey() : String.valueOf(shortName), entry.getValue());
        }
        fire("onReport", buildMap("data", data));
        LogSender.add(String.valueOf(tracker.get("postUrl")), data);
        if (toBoolean(configs.get("autoSend"), true)) {
            LogSender.sendLogs(false);
        }
    }

    /**
     * Called on each resume and pause of a screen: the first call for a screen is its resume, the
     * next its pause.
     */
    public static synchronized void follow(Object activity) {
        boolean resuming = !Boolean.TRUE.equals(resumed.get(activity));
        resumed.put(activity, resuming);
        if (!resuming) {
            resumed.remove(activity);
        }
        lastActiveTime = System.currentTimeMillis();
        if (resuming && sessionStart == 0) {
            sessionStart = lastActiveTime;
            fire("onCreateSession", new HashMap<String, Object>());
        }
        fire("onFollow", buildMap("method", resuming ? "onResume" : "onPause", "target", activity));
    }

    public static synchronized void destroySession() {
        if (sessionStart != 0) {
            long now = System.currentTimeMillis();
            fire("onDestorySession", buildMap("time", sessionStart, "duration", (now - sessionStart) / 1000));
            sessionStart = 0;
        }
    }

    /**
     * Ends the session and the timers; init starts them again.
     */
    public static synchronized void stop() {
        destroySession();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        initialized = false;
    }

    private static void checkUpgrade() {
        SharedPreferences prefs = context.getSharedPreferences("nlog", Context.MODE_PRIVATE);
        String version = ScreenUtils.getVersionName(context);
        String oldVersion = prefs.getString("version", null);
        if (oldVersion != null && !oldVersion.equals(version)) {
            fire("onUpgrade", buildMap("oldVersion", oldVersion));
        }
        prefs.edit().putString("version", version).apply();
    }

    private static void fire(String event, Map<String, Object> data) {
        Object listener = configs.get(event);
        if (listener instanceof EventListener) {
            ((EventListener) listener).onHandler(data);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    /**
     * A map of key/value pairs; a trailing "=" of a key is dropped.
     */
    public static Map<String, Object> buildMap(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            String key = String.valueOf(pairs[i]);
            map.put(key.endsWith("=") ? key.substring(0, key.length() - 1) : key, pairs[i + 1]);
        }
        return map;
    }

    @SafeVarargs
    public static Map<String, Object> mergeMaps(Map<String, Object>... maps) {
        Map<String, Object> merged = new LinkedHashMap<String, Object>();
        for (Map<String, Object> map : maps) {
            merged.putAll(map);
        }
        return merged;
    }

    public static Integer toInteger(Object value, int defValue) {
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static Boolean toBoolean(Object value, boolean defValue) {
        return value == null ? defValue : Boolean.valueOf(String.valueOf(value));
    }
}

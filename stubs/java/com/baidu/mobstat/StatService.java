package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stats SDK (the vendor's stats service cannot be had; see README). Each event,
 * duration and page visit is logged and kept in {@link #events()} instead of being uploaded.
 */
public class StatService {
    private static final String TAG = "StatService";
    private static final List<String> EVENTS = new ArrayList<String>();

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
        record("duration " + eventId + " " + label + " " + milliseconds);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getName());
    }

    public static void onResume(android.support.v4.app.Fragment fragment) {
        record("resume " + fragment.getClass().getName());
    }

    public static void onPause(android.support.v4.app.Fragment fragment) {
        record("pause " + fragment.getClass().getName());
    }

    private static void record(String event) {
        Log.d(TAG, event);
        synchronized (EVENTS) {
            EVENTS.add(event);
        }
    }

    /** The events recorded in this process, oldest first. */
    public static List<String> events() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }
}

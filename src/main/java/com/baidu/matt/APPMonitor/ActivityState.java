package com.baidu.matt.APPMonitor;

import android.app.Activity;

import com.baidu.matt.dexposed.DexposedBridge;

/**
 * Which activity is in front and how many are resumed, kept by hooks on Activity.onResume and
 * onPause, which broadcast when the app enters the foreground or the background.
 */
class ActivityState {
    static int resumedCount = 0;
    static Activity currentActivity = null;

    static void init() {
        DexposedBridge.findAndHookMethod(Activity.class, "onResume", new ForegroundResumeHook());
        DexposedBridge.findAndHookMethod(Activity.class, "onPause", new ForegroundPauseHook());
    }

    static boolean isInBackground() {
        return resumedCount <= 0;
    }

    /**
     * The class name of the activity in front, null when none is.
     */
    static String currentActivityName() {
        Activity activity = currentActivity;
        return activity == null ? null : activity.getClass().getName();
    }

    static String getCurrentActivity() {
        return currentActivityName();
    }
}

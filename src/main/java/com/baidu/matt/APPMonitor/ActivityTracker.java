/*
 * Installs Activity start, focus and pause hooks plus an ActivityThread launch hook, all sharing
 * this tracker's state, and listens for local foreground and background broadcasts. The start hook
 * adds entries to activityRecords, the pause hook removes them, and the focus hook reads them to
 * report delays. coldStart and startNanos let the focus hook time the first activity. Unhook
 * handles are kept so unhookAll can remove each hook and a later start can install them again.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.MLog;
import com.baidu.matt.utils.ReflectUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityTracker implements LifecycleListener {
	/**
	 * Pending starts keyed by the target activity's full class name, each holding the caller name
	 * and start time.
	 */
	final Map<String, ActivityRecord> activityRecords = new HashMap<String, ActivityRecord>(10);
	/**
	 * Set when the tracker is built; the cold-start time is measured from here.
	 */
	long startNanos = System.nanoTime();
	boolean coldStart = true;
	private XC_MethodHook.Unhook startResultUnhook = null;
	private XC_MethodHook.Unhook focusUnhook = null;
	/**
	 * Package-visible so ActivityFocusHook can remove the launch hook after the cold start.
	 */
	XC_MethodHook.Unhook launchUnhook = null;
	private XC_MethodHook.Unhook pauseUnhook = null;
	private XC_MethodHook launchHook = new ActivityLaunchHook(this);
	private XC_MethodHook startResultHook = new ActivityStartHook(this);
	private XC_MethodHook pauseHook = new ActivityPauseHook(this);
	private XC_MethodHook focusHook = new ActivityFocusHook(this);
	private BroadcastReceiver foregroundReceiver = new ForegroundReceiver(this);

	@Override
	public void start() {
		// Makes repeated start or resume calls a no-op while the hooks are installed.
		if (startResultUnhook != null || focusUnhook != null)
			return;
		startResultUnhook = DexposedBridge.findAndHookMethod(Activity.class, "startActivityForResult", Intent.class, "int",
				startResultHook);
		focusUnhook = DexposedBridge.findAndHookMethod(Activity.class, "onWindowFocusChanged", "boolean", focusHook);
		pauseUnhook = DexposedBridge.findAndHookMethod(Activity.class, "onPause", pauseHook);
		// ActivityThread is a hidden framework class, so a lookup failure is only logged and the
		// other hooks stay active.
		try {
			Class<?> thread = ReflectUtils.findClass("android.app.ActivityThread");
			launchUnhook = DexposedBridge.findAndHookMethod(thread, "performLaunchActivity", "android.app.ActivityThread$ActivityClientRecord", Intent.class,
					launchHook);
		} catch (Throwable t) {
			MLog.d("Hook ActivityThread", t);
		}

		IntentFilter foregroundFilter = new IntentFilter();
		foregroundFilter.addAction("com.baidu.matt.action.enterbackground");
		foregroundFilter.addAction("com.baidu.matt.action.enterforeground");
		APPMonitor.getLocalBroadcastManager().registerReceiver(foregroundReceiver, foregroundFilter);
	}

	public void unhookAll() {
		// Each handle is reset to null, which lets start pass its guard and install the hooks
		// again.
		APPMonitor.getLocalBroadcastManager().unregisterReceiver(foregroundReceiver);
		if (startResultUnhook != null) {
			startResultUnhook.unhook();
			startResultUnhook = null;
		}
		if (focusUnhook != null) {
			focusUnhook.unhook();
			focusUnhook = null;
		}
		if (launchUnhook != null) {
			launchUnhook.unhook();
			launchUnhook = null;
		}
		if (pauseUnhook != null) {
			pauseUnhook.unhook();
			pauseUnhook = null;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Reinstalls the hooks after unhookAll; otherwise the guard in start makes this do
		// nothing.
		start();
	}

	/**
	 * "com.a.MainActivity" gives "MainActivity", and a name without dots is returned unchanged; a
	 * null name or one made only of dots gives "N/A".
	 */
	final String simpleName(String name) {
		try {
			String[] blocks = name.split("\\.");
			if (blocks.length > 0)
				return blocks[blocks.length - 1];
		} catch (Exception e) {
		}
		return "N/A";
	}

	static class ActivityRecord {
		public final String activityName;
		public final long startNanos;

		public ActivityRecord(String name, long start) {
			activityName = name;
			startNanos = start;
		}
	}
}

/*
 * After an Activity pauses, decrements the resumed count shared with ForegroundResumeHook; at zero
 * it broadcasts enter-background, and it clears the current activity if it is the one pausing.
 */
package com.baidu.matt.APPMonitor;

import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

final class ForegroundPauseHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		ActivityState.resumedCount--;
		if (ActivityState.resumedCount == 0) {
			APPMonitor.getLocalBroadcastManager().sendBroadcast(new Intent("com.baidu.matt.action.enterbackground"));
		}
		if (ActivityState.currentActivity == param.thisObject) {
			ActivityState.currentActivity = null;
		}
	}
}

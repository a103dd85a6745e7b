/*
 * After an Activity resumes, makes it the current activity and broadcasts enter-foreground when it
 * is the first resumed one.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

final class ForegroundResumeHook extends XC_MethodHook {
	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		ActivityState.currentActivity = (Activity) param.thisObject;
		if (ActivityState.resumedCount == 0) {
			APPMonitor.getLocalBroadcastManager().sendBroadcast(new Intent("com.baidu.matt.action.enterforeground"));
		}
		// The increment comes after the check, so only the move from 0 to 1 sends the broadcast.
		ActivityState.resumedCount++;
	}
}

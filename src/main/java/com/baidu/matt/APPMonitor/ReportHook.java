/*
 * Default hook: runs dispatchHook before each call for argument details and after it for the
 * result, exception or timing, with rule filtering active.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

final class ReportHook extends XC_MethodHook {
	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		MethodHookManager.dispatchHook(param, true, false);
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		MethodHookManager.dispatchHook(param, false, false);
	}
}

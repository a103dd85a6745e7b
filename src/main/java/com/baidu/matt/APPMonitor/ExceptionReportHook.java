/*
 * Exception-only hook: before each call it collects details only where parameter rules allow, and
 * after a throwing call it reports the full arguments and the stack trace.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

final class ExceptionReportHook extends XC_MethodHook {
	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		MethodHookManager.dispatchHook(param, true, false);
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		if (param.hasThrowable()) {
			// checkAll bypasses the rule filter, so the arguments are reported even when no
			// parameter rule produced a result.
			MethodHookManager.dispatchHook(param, true, true);
			MethodHookManager.dispatchHook(param, false, true);
		}
	}
}

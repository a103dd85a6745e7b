package com.baidu.matt.APPMonitor;

import android.os.Debug;

import com.baidu.matt.dexposed.XC_MethodHook;

import java.util.UUID;

class MemoryLeakHook extends XC_MethodHook {

	final ExceptionMonitor monitor;

	MemoryLeakHook(ExceptionMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	@Override
	protected void afterHookedMethod(MethodHookParam param) {
		// Nothing is tracked while a debugger is connected.
		if (!Debug.isDebuggerConnected()) {
			String token = UUID.randomUUID().toString();
			// The token is registered before the check is scheduled.
			monitor.pendingTokens.add(token);
			ExceptionMonitor.TrackedObject record = new ExceptionMonitor.TrackedObject(
					param.thisObject, token, monitor.className);
			String pid = ProcessMonitor.getInstance().getProcessName();
			// The process name goes into GcCheckTask's token. The first check runs 100 ms later.
			MonitorDispatcher.postDelayed(new GcCheckTask(this, record, pid),
					100L);
		}
	}
}

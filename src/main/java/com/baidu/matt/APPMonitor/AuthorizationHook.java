package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

class AuthorizationHook extends XC_MethodHook {
	final AuthorizationListenerHook owner;

	AuthorizationHook(AuthorizationListenerHook owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected void beforeHookedMethod(MethodHookParam param) {
		// Runs before the hooked method; args[0] must be a Number and args[1] a String, or the
		// casts throw.
		Object errNo = param.args[0];
		Object errMsg = param.args[1];
		MonitorDispatcher.reportMemoryEvent(-2,
				((Number) (errNo)).intValue(), (String) errMsg);
	}
}

package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 利用dexposed hook做了一层代理
 */
public class SapiAuthHook implements LifecycleListener {

	List<String> hookedClassNames = new ArrayList<String>();

	List<XC_MethodHook.Unhook> unhooks = new ArrayList<XC_MethodHook.Unhook>();

	@Override
	public void start() {
		// If either class can't be loaded or hooking fails, the error is swallowed and nothing is
		// hooked.
		try {
			Class<?> webViewClass = ReflectUtils.forName("com.baidu.sapi2.SapiWebView");
			Class<?> listenerClass = ReflectUtils.forName("com.baidu.sapi2.shell.listener.AuthorizationListener");
			// The Unhook handle is kept in unhooks.
			unhooks.add(DexposedBridge.findAndHookMethod(webViewClass,
					"setAuthorizationListener", listenerClass,
					new AuthorizationListenerHook(this)));
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void resume() {
		if (unhooks.isEmpty()) {
			start();
		}
	}

	@Override
	public void pause() {
	}
}

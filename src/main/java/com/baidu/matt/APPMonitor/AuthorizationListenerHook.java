package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.MLog;

/**
 * When a sign-in page gets its AuthorizationListener, hooks that listener class's onFailed(int,
 * String) once, so that failed sign-ins are reported.
 */
class AuthorizationListenerHook extends XC_MethodHook {
    final SapiAuthHook owner;

    AuthorizationListenerHook(SapiAuthHook owner) {
        this.owner = owner;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        Object listener = param.args[0];
        if (listener != null && !owner.hookedClassNames.contains(listener.getClass().getName())) {
            try {
                owner.unhooks.add(DexposedBridge.findAndHookMethod(listener.getClass(), "onFailed", "int",
                        String.class, new AuthorizationHook(this)));
                owner.hookedClassNames.add(listener.getClass().getName());
            } catch (Throwable e) {
                MLog.d("hook onFailed", e);
            }
        }
    }
}

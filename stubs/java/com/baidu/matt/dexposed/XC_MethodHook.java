package com.baidu.matt.dexposed;

import java.lang.reflect.Member;

/**
 * Stand-in for the dexposed hooking library (not served; see README): a hook's callbacks and the
 * call they see.
 */
public abstract class XC_MethodHook {
    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        /** System.nanoTime() when the hooked call began. */
        public long startNanos;
        private Object result;
        private Throwable throwable;

        public Object getResult() {
            return result;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public boolean hasThrowable() {
            return throwable != null;
        }

        public boolean hasReturnValue() {
            return result != null;
        }
    }

    /** Removes the hook it was returned for. */
    public class Unhook {
        private final Member hookedMethod;

        Unhook(Member hookedMethod) {
            this.hookedMethod = hookedMethod;
        }

        public Member getHookedMethod() {
            return hookedMethod;
        }

        public void unhook() {
            DexposedBridge.unhookMethod(hookedMethod, XC_MethodHook.this);
        }
    }
}

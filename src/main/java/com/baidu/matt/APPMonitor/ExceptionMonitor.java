package com.baidu.matt.APPMonitor;

import android.app.Activity;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.utils.MLog;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The leak monitor: each destroyed activity is watched through a weak reference; one that is
 * still held after a GC is reported (MemoryLeakHook, GcCheckTask, FinalizeCheckTask).
 */
class ExceptionMonitor implements LifecycleListener {
    final String className = Activity.class.getName();
    final Set<String> pendingTokens = Collections.synchronizedSet(new HashSet<String>());
    private static final ReferenceQueue<Object> queue = new ReferenceQueue<Object>();
    private XC_MethodHook.Unhook unhook;

    static class TrackedObject extends WeakReference<Object> {
        final String token;
        final String name;

        TrackedObject(Object object, String token, String kind) {
            super(object, queue);
            this.token = token;
            this.name = object == null ? kind : object.getClass().getName();
        }
    }

    @Override
    public void start() {
        if (unhook == null) {
            try {
                unhook = DexposedBridge.findAndHookMethod(Activity.class, "onDestroy", new MemoryLeakHook(this));
            } catch (Throwable e) {
                MLog.d("hook onDestroy", e);
            }
        }
    }

    /**
     * Forgets the records whose object the GC has collected.
     */
    void sweep() {
        Object ref;
        while ((ref = queue.poll()) != null) {
            pendingTokens.remove(((TrackedObject) ref).token);
        }
    }

    boolean isReleased(TrackedObject record) {
        return record.get() == null || !pendingTokens.contains(record.token);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        start();
    }
}

/*
 * Base class for toast monitors. checkToast passes toast text to
 * MonitorDispatcher.reportIfMatched, and hookSysToast hooks Toast.show with a ToastShowHook bound
 * to this monitor. start, stop and pause are empty, and resume reruns start.
 */
package com.baidu.matt.APPMonitor;

import android.widget.Toast;

import com.baidu.matt.dexposed.DexposedBridge;

/**
 * Toast监控
 */
public class ToastMonitorBase implements LifecycleListener {

    @Override
    public void start() {

    }

    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // A subclass that calls hookSysToast from start will run it again on every resume.
        start();
    }

    /**
     * 检测toast提示
     */
    public void checkToast(String str) {
        MonitorDispatcher.reportIfMatched(str);
    }

    /**
     * hook {@link Toast}来监控toast提示
     */
    public void hookSysToast() {
        DexposedBridge.findAndHookMethod(Toast.class, "show", new ToastShowHook(this));
    }
}

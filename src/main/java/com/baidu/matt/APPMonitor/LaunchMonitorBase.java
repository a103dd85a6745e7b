/*
 * Abstract base for launch monitors. APPMonitor.start creates the registered subclass, sets
 * mAppStartMillis and calls start, which the subclass supplies. reportLaunchInfo forwards the
 * first page name.
 */
package com.baidu.matt.APPMonitor;

/**
 * APP启动监控基类
 */
public abstract class LaunchMonitorBase implements LifecycleListener {

    public LaunchMonitorBase() {}

    /**
     * Assigned after construction, so it reads 0 inside a constructor. The value is in
     * milliseconds from System.nanoTime.
     */
    public long mAppStartMillis = 0;

    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * 上传启动相关的数据
     *
     * @param pageName APP启动时第一个Activity的页面名称
     */
    public void reportLaunchInfo(String pageName) {
        MonitorDispatcher.reportPageName(pageName);
    }

}

package com.baidu.matt.APPMonitor;

/**
 * A monitor that APPMonitor starts once its config arrives, pauses while the app is in the
 * background and resumes when it comes back.
 */
public interface LifecycleListener {
    void start();

    void pause();

    void resume();
}

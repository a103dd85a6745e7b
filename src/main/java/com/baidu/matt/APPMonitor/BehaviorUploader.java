package com.baidu.matt.APPMonitor;

/**
 * Uploads the collected logs whenever the app goes to the background.
 */
class BehaviorUploader implements LifecycleListener {
    private static final BehaviorUploader INSTANCE = new BehaviorUploader();

    static BehaviorUploader getInstance() {
        return INSTANCE;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
        MonitorDispatcher.flush();
    }

    @Override
    public void resume() {
    }
}

package com.baidu.matt.APPMonitor;

/**
 * The toast monitor used when the app registers none: hooks Toast.show once.
 */
class DefaultToastMonitor extends ToastMonitorBase {
    private boolean hooked = false;

    @Override
    public void start() {
        if (!hooked) {
            hooked = true;
            hookSysToast();
        }
    }
}

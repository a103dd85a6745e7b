/*
 * Re-adds the layout listener on the main thread after a ScanRunnable walk ends, reaching the
 * agent through the runnable's outer instance.
 */
package com.baidu.activityutil;

class ScanAddListenerTask implements Runnable {
    final ActivityUtilAgent.ScanRunnable runnable;

    ScanAddListenerTask(ActivityUtilAgent.ScanRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.agent().addLayoutListener();
    }
}

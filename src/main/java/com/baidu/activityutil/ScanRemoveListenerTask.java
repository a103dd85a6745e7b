/*
 * Removes the layout listener on the main thread before a ScanRunnable walks its subtree, reaching
 * the agent through the runnable's outer instance.
 */
package com.baidu.activityutil;

class ScanRemoveListenerTask implements Runnable {
    final ActivityUtilAgent.ScanRunnable runnable;

    ScanRemoveListenerTask(ActivityUtilAgent.ScanRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.agent().removeLayoutListener();
    }
}

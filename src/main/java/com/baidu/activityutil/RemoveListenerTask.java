/*
 * Removes the agent's layout listener; ViewScanner posts it to the main thread as a full scan
 * starts.
 */
package com.baidu.activityutil;

class RemoveListenerTask implements Runnable {
    final ViewScanner scanner;

    RemoveListenerTask(ViewScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.agent.removeLayoutListener();
    }
}

/*
 * Re-adds the agent's layout listener; ViewScanner posts it to the main thread when a full scan
 * ends.
 */
package com.baidu.activityutil;

class AddListenerTask implements Runnable {
    final ViewScanner scanner;

    AddListenerTask(ViewScanner scanner){
        this.scanner = scanner;
    }

    @Override
    public void run() {
        scanner.agent.addLayoutListener();
    }
}

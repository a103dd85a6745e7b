package com.baidu.kspush;

/**
 * Posted by KsPushServiceWaker: checks that the push service runs, and starts it if not.
 */
class ServiceWakeTask implements Runnable {

    @Override
    public void run() {
        KsPushServiceManager.getInstance().checkAlive();
    }
}

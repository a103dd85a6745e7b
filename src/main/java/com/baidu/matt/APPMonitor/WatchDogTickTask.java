package com.baidu.matt.APPMonitor;

/**
 * Runs on the main thread: moves the watchdog's tick, showing that the main thread still answers.
 */
class WatchDogTickTask implements Runnable {
    final AnrMonitor.WatchDogThread watchDog;

    WatchDogTickTask(AnrMonitor.WatchDogThread watchDog) {
        this.watchDog = watchDog;
    }

    @Override
    public void run() {
        watchDog.tick = watchDog.tick + 1;
    }
}

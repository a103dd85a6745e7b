/*
 * Runs a countdown for a TimerManager on its own thread, reading and changing the manager's
 * running, intervalMs and listener fields. It reports one value per second until the value reaches
 * zero or running turns false.
 */
package com.baidu.k12edu.main.point.manager;

import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Counts down on its own thread, one tick per second, and calls stop() on every exit path.
 */
class TimerLoop implements Runnable {
    final TimerManager timer;

    TimerLoop(TimerManager timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        while (timer.running) {
            if (timer.intervalMs > 0) {
                if (timer.listener != null) {
                    // Reports, then decrements, so 3 gives 3, 2, 1, then onFinish; with no
                    // listener the value never drops.
                    timer.listener.onTimerChanged(timer.intervalMs--);
                }
            } else {
                if (timer.listener != null) {
                    timer.listener.onFinish();
                }
                break;
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("TimerManager-Thread()", e.getMessage());
                e.printStackTrace();
            }
        }

        timer.stop();
    }
}

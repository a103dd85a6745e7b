/*
 * On countdown completion, recomputes the mode for the new hour and then shows the matching state,
 * in that order.
 */
package com.baidu.k12edu.page.shenti;

class TimerRefreshTask implements Runnable {
    final TimerListener timerListener;

    TimerRefreshTask(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    @Override
    public void run() {
        timerListener.activity.refreshTimer();
        timerListener.activity.refreshState();
    }
}

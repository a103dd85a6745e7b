/*
 * Receives TimerManager callbacks. Each tick is split into four digits for the display, and
 * completion restarts the hourly cycle; both hand their work to the UI thread.
 */
package com.baidu.k12edu.page.shenti;

import com.baidu.k12edu.main.point.manager.TimerManager;

class TimerListener implements TimerManager.OnTimerChangedListener {
    final ShentiActivity activity;

    TimerListener(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.runOnUiThread(new TimerRefreshTask(this));
    }

    @Override
    public void onTimerChanged(int countDownSeconds) {
        // Ticks are dropped outside the countdown state.
        if (activity.timerActive) {
            // Example: 1799 seconds gives 29 min 59 s, so the digits are 2, 9, 5, 9.
            int minute = countDownSeconds / 60;
            int second = countDownSeconds % 60;
            int minuteTen = minute / 10;
            int minuteOne = minute % 10;
            int secondTen = second / 10;
            int secondOne = second % 10;

            activity.runOnUiThread(new TimeDigitsTask(this, minuteTen, minuteOne, secondTen, secondOne));
        }
    }
}

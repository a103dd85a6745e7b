/*
 * Handler that receives MSG_TICK from CountdownTask. It shows the remaining seconds in the timer
 * view and then counts down, never going below zero.
 */
package com.baidu.k12edu.page.splash;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final SplashActivity activity;

    CountdownHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case SplashActivity.MSG_TICK:
            activity.timerView.setText(Integer.toString(activity.countdownSeconds));
            // The value is displayed before it is decremented. Starting from 3, the ticks show 3,
            // 2, 1, 0, 0, and so on until the timer is cancelled.
            if (activity.countdownSeconds > 0) {
                activity.countdownSeconds--;
            } else {
                activity.countdownSeconds = 0;
            }
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}

package com.baidu.k12edu.page.splash;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only sends MSG_TICK to the main-thread handler, which updates
 * the view.
 */
class CountdownTask extends TimerTask {
    final SplashActivity activity;

    CountdownTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = SplashActivity.MSG_TICK;
        activity.countdownHandler.sendMessage(message);
    }
}

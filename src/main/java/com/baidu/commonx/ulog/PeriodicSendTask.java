/*
 * Timer task that posts an empty message to the scheduler's handler each period, so the upload
 * runs on the handler's looper thread instead of the timer thread.
 */
package com.baidu.commonx.ulog;

import android.os.Message;

import java.util.TimerTask;

class PeriodicSendTask extends TimerTask {

    final UploadScheduler scheduler;

    PeriodicSendTask(UploadScheduler uploadScheduler) {
        scheduler = uploadScheduler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        scheduler.handler.sendMessage(msg);
    }
}

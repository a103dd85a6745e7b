/*
 * Message handler that uploads stored records for any message it receives, whatever the message
 * holds; scheduleDelayedSend posts to it.
 */
package com.baidu.commonx.ulog;

import android.os.Handler;
import android.os.Message;

class DelayedSendHandler extends Handler {

    final UploadScheduler scheduler;


    DelayedSendHandler(UploadScheduler uploadScheduler) {
        scheduler = uploadScheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        scheduler.sendRecords();
    }
}

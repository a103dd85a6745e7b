/*
 * Message handler created by start(); any message it gets, from the periodic timer task or from a
 * delayed send, triggers an upload of stored records.
 */
package com.baidu.commonx.ulog;

import android.os.Handler;
import android.os.Message;

class ScheduleHandler extends Handler {

    final UploadScheduler scheduler;

    ScheduleHandler(UploadScheduler uploadScheduler) {
        scheduler = uploadScheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        scheduler.sendRecords();
    }
}

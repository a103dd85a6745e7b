/*
 * Runnable that posts a NotifyEvent on the default EventBus, passing this task's class as the
 * event class; the held receiver is not read.
 */
package com.baidu.k12edu.base.receiver;

import com.baidu.k12edu.event.NotifyEvent;

import de.greenrobot.event.EventBus;

class DateChangedTask implements Runnable {
    final DateChangedReceiver receiver;

    DateChangedTask(DateChangedReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new NotifyEvent(getClass()));
    }
}

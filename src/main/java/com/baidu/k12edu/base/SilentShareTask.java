/*
 * When run after SilentShareHandler's delay, posts a LoginStateEvent tagged with this class and
 * state 3 to the default EventBus.
 */
package com.baidu.k12edu.base;

import com.baidu.k12edu.event.LoginStateEvent;

import de.greenrobot.event.EventBus;

class SilentShareTask implements Runnable {

    final SilentShareHandler handler;

    SilentShareTask(SilentShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new LoginStateEvent(getClass(), 3));
    }

}

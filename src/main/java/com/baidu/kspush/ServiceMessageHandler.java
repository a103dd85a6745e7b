package com.baidu.kspush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the replies that the push service sends to the client messenger.
 */
class ServiceMessageHandler extends Handler {
    final KsPushServiceManager manager;

    ServiceMessageHandler(KsPushServiceManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        KsPushServiceManager.LOG.d("service message " + msg.what);
    }
}

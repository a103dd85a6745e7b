package com.baidu.kspush;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * Keeps the messenger of the bound push service; it is dropped when the service goes away.
 */
class PushServiceConnection implements ServiceConnection {
    final KsPushServiceManager manager;

    PushServiceConnection(KsPushServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.serviceMessenger = new Messenger(service);
        KsPushServiceManager.LOG.d("push service connected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        manager.serviceMessenger = null;
        KsPushServiceManager.LOG.d("push service disconnected");
    }
}

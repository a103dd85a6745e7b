package com.baidu.k12edu.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Hears the system's date change and, on the main thread, posts the NotifyEvent on which the
 * assets, the countdown and the personal page refresh.
 */
public class DateChangedReceiver extends BroadcastReceiver {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            handler.post(new DateChangedTask(this));
        }
    }
}

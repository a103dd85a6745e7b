/*
 * Background thread that prepares a Looper, publishes a Handler on it to
 * RecordUploadListener.handler, then blocks in the message loop until that looper quits.
 */
package com.baidu.k12edu.autoclickrecord.listener;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
    final RecordUploadListener owner;

    LooperThread(RecordUploadListener recordUploadListener) {
        super();
        this.owner = recordUploadListener;
    }

    @Override
    public void run() {
        Looper.prepare();
        RecordUploadListener.handler = new Handler(Looper.myLooper());
        Looper.loop();
    }
}

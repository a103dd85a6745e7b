/*
 * On a silent share, schedules a SilentShareTask 2.5 seconds later, broadcasts the SILENT_SHARE
 * intent and unregisters the listener.
 */
package com.baidu.k12edu.base;

import android.content.Intent;
import android.os.Handler;

import com.baidu.sapi2.SapiAccountManager;

class SilentShareHandler implements SapiAccountManager.SilentShareListener {

    final EducationApplication app;

    SilentShareHandler(EducationApplication app) {
        this.app = app;
    }

    @Override
    public void onSilentShare() {
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed(new SilentShareTask(this), 2500);
        app.sendBroadcast(new Intent("com.baidu.intent.action.SILENT_SHARE"));
        SapiAccountManager.unregisterSilentShareListener();
    }

}

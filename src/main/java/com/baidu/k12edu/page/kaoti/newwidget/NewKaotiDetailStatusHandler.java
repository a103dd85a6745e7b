/*
 * Handler that drives the timer label by message code: 0 shows it, 1 and 3 hide it with GONE, 2
 * refreshes its text from timerHelper, and other codes are ignored. The no-argument Handler
 * constructor binds it to the creating thread's Looper, and because it changes views, that thread
 * has to be the UI thread.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewKaotiDetailStatusHandler extends Handler {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailStatusHandler(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.timerTaskView.setVisibility(View.VISIBLE);
                break;
            case 1:
                fragment.timerTaskView.setVisibility(View.GONE);
                break;
            case 2:
                fragment.timerTaskView.setText(fragment.timerHelper.getTimeText());
                break;
            case 3:
                fragment.timerTaskView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}

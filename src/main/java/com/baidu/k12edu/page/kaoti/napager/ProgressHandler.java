/*
 * Bound to the Looper of the thread that constructs it, it drives the fragment's timer text view
 * by message code. Code 0 shows the view, 1 and 3 hide it, 2 refreshes its text from the timer
 * helper, and any other code is ignored.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
    final NativeKaotiDetailBaseFragment fragment;

    ProgressHandler(NativeKaotiDetailBaseFragment fragment) {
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
                // The text is read from the helper when the message is handled, so it reflects the
                // time of processing rather than the time of sending.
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

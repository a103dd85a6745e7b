/*
 * Forwards timer messages to the TimerHelper's listener. Code 2 reports elapsedSeconds and then
 * increments it, code 3 signals completion, and other codes do nothing. It runs on the Looper
 * thread the handler is bound to.
 */
package com.baidu.k12edu.utils;

import android.os.Handler;
import android.os.Message;

/*package*/ class TimerHandler extends Handler{

    final TimerHelper timerHelper;

    TimerHandler(TimerHelper timerHelper){this.timerHelper = timerHelper;}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                // The post-increment passes the current value, so a first tick at 0 reports 0 and
                // leaves 1 for the next tick.
                timerHelper.listener.onTimerChanged(timerHelper.elapsedSeconds++);
                break;
            case 3:
                timerHelper.listener.onTimerFinished();
        }
    }
}

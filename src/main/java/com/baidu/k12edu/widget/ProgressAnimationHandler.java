/*
 * Animates an AnimationProgressBar with self-posting messages. what holds the target, arg2 the
 * current value and arg1 the delay in milliseconds. Each message sets the progress, queues the
 * next step one higher and notifies the listener, stopping once arg2 passes the target.
 */
package com.baidu.k12edu.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *  ProgressBar动画效果处理类
 */
class ProgressAnimationHandler extends Handler {

    final AnimationProgressBar progressBar;

    ProgressAnimationHandler(AnimationProgressBar progressBar, Looper looper) {
        super(looper);
        this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.arg2 <= msg.what) {

            progressBar.setProgress(msg.arg2);

            Message message = this.obtainMessage();
            message.what = msg.what;
            // The delay drops by 5 while it is above 8, so the steps speed up. For example, 20
            // becomes 15, then 10, then 5, and stays at 5.
            if (msg.arg1 <= 8) {
                message.arg1 = msg.arg1;
            } else {
                message.arg1 = msg.arg1 - 5;
            }
            message.arg2 = msg.arg2 + 1;
            sendMessageDelayed(message, message.arg1);

            if (progressBar.progressChangeListener != null) {
                progressBar.progressChangeListener.onProgressChange(msg.arg2);
            }
        }
    }

}

/*
 * Runs as a periodic check that keeps the session alive while the screen is on and this app's
 * package is on top, and otherwise destroys the session once it has been idle longer than
 * sessionTimeout seconds.
 */
package com.baidu.commonx.nlog;

import android.content.Context;
import android.os.PowerManager;

import java.util.TimerTask;

// 检测超时时间的定时
final class SessionTimeoutTask extends TimerTask {

    SessionTimeoutTask() {
    }

    @Override
    public void run() {
        if (((PowerManager) NLog.getContext().getSystemService(
                Context.POWER_SERVICE)).isScreenOn()
                && NLog.packageName.equals(NLog.getTopPackageName())) {
            NLog.lastActiveTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - NLog.lastActiveTime
                > NLog.getInteger("sessionTimeout").intValue() * 1000) {
            NLog.destroySession();
        }
    }
}

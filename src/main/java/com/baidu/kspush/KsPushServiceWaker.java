/*
 * Receiver that debounces wake-up broadcasts: each one cancels the pending ServiceWakeTask and
 * reschedules it after Utils.getDelayInterval, so a burst of broadcasts runs the task once, after
 * the last one.
 */
package com.baidu.kspush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.kspush.common.CommonLog;
import com.baidu.kspush.common.Utils;

/**
 * 收到广播后延迟唤醒lcs
 */
public class KsPushServiceWaker extends BroadcastReceiver {

    private static final CommonLog LOG = CommonLog.getLog("KsPushServiceReceiver");
    private static final Handler handler = new Handler();
    /**
     * Static and shared, so removeCallbacks can cancel a task posted by an earlier broadcast.
     */
    private static Runnable wakeTask = new ServiceWakeTask();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LOG.d(action);
        
        handler.removeCallbacks(wakeTask);
        handler.postDelayed(wakeTask, Utils.getDelayInterval(context));
    }
}

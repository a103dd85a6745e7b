/*
 * Receives broadcasts for the push SDK and for the app's own push actions. onMessage hands each
 * message to PushManager.addPush when the "push_switch" setting is on. onReceive lets the base
 * receiver run first, then routes by action: a notification click opens the push and records
 * statistics, a delete re-saves the list, and the "push_offline_kaoti" alarm runs
 * PushManager.pushOfflineKaoti. startAlarmManager arms that repeating alarm, and a boot broadcast
 * re-arms it.
 */
package com.baidu.k12edu.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.kspush.KsPushBaseReceiver;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Calendar;

/**
 * 推送消息接收处理
 */
public class PushReceiver extends KsPushBaseReceiver
implements PushConstants {
    /**
     * TAG
     */
    public static final String TAG = "PushReceiver";

    // 重写方法,收到推送消息后回调 onMessage
    @Override
    public void onMessage(Context context, String message) {
        // The switch defaults to true, so pushes are shown unless the setting was turned off.
        boolean pushOpen = StorageFactory.getStorage().getBoolean("push_switch", true);
        if (pushOpen) {
            PushManager.getInstance().addPush(context, message ,PushManager.TYPE_NORMAL, false);
        }

        // Handler on the main looper makes PushToggleToast run on the UI thread whatever thread
        // delivers the message; it gets the switch state, so it runs even when the push was not
        // added.
        if (AppConfig.initialized) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PushToggleToast(this, pushOpen, message));
        }

    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        // Returning here also skips the base receiver's handling for such intents.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        try {
            // Catching Throwable keeps a failure inside the SDK's handling from stopping the
            // action routing below.
            super.onReceive(context, intent);
        } catch (Throwable t) {
        	String tagString = TAG+"-onReceive()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, t.getMessage());
            t.printStackTrace();
        }
        String action = intent.getAction();
        if (action.equals("push_content_action")) {
            try {
                // A missing extra gives 0, which findPush looks up like any other id and yields
                // null when no loaded push has it.
                int id = intent.getIntExtra("push_extra_id", 0);
                PushModel push = PushManager.getInstance().findPush(id);
                if (push !=null) {
                    // findPush has already loaded the list, which save needs; saving drops entries
                    // over 24 hours old from storage.
                    PushManager.getInstance().save(context);
                    
                    PushManager.getInstance().handle(push);
                    
                    //统计信息
                    if(push.type == PushManager.TYPE_NORMAL){
                        //统计点击
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("msg_id", push.id);
                        StatisticsManager.getInstance().sendEvent(
                                "push_open",
                                new Object[]{"act_id",
                                        NLogConstants.param3037,
                                        "memo",
                                        jsonObject});
                        
                    }else if(push.type == PushManager.TYPE_KAOTI){
                        StatisticsManager.getInstance().sendEvent(
                                "offline_push_KAOTI_click",
                                new Object[]{"act_id",
                                        NLogConstants.param3315});


                        // Restores the 7-day interval and restarts the no-click count after a
                        // kaoti reminder is clicked.
                        PushManager.getInstance().resetKaotiSchedule();
                    }
                    
                }
            } catch (Throwable e) {
                String tagString = TAG+"-CONTENT_ACTION()";
                ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
                Logger2.e( "onReceive action =" + action + " error ");
            }
        } else if (action.equals("push_delete_action")) {
            try {
                int id = intent.getIntExtra("push_extra_id", 0);
                PushModel push = PushManager.getInstance().findPush(id);
                if (push != null) {
                    PushManager.getInstance().save(context);
                }
            } catch (Throwable e) {
                String tagString = TAG+"-DELETE_ACTION()";
                ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
                Logger2.e( "onReceive action =" + action + " error ");
            }
        } else if (action.equals("push_cancel_action")) {
            Logger2.e( "onReceive action =" + action + " cancel ");
        } else if (action.equals("push_offline_kaoti")) {
            Logger2.e("onRieceive action =" + action + " start offline push ...");
            // The switch is checked again here, so an alarm that fires while pushes are off sends
            // nothing.
            boolean pushOpen = StorageFactory.getStorage().getBoolean("push_switch", true);
            if (pushOpen) {
                try {
                    //推送离线考题推送
                    PushManager.getInstance().pushOfflineKaoti();

                } catch (Exception e) {
                	String tagString = TAG+"-SEND_PUSH_OFFLINE_KAOTI()";
                	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
                    Logger2.e("offline push message send " + " error");
                }
            }

        }
        // Checked separately from the chain above; alarms do not survive a reboot, so the
        // repeating alarm is re-armed here.
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            startAlarmManager(EducationApplication.getInstance());
        }
    }

    @Override
    public String getBduss() {
        // A missing session or bduss yields an empty string.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null && session.bduss != null) {
            return session.bduss;
        }
        return "";
    }

    // 开启闹钟,用于推送
    public static void startAlarmManager(Context context) {

        // Seeding the last-send time makes the first kaoti interval count from when the alarm is
        // first armed.
        if (StorageFactory.getStorage().getLong("push_offline_kaoti_time", 0L) == 0) {
            StorageFactory.getStorage()
            .putLong("push_offline_kaoti_time", System.currentTimeMillis());
        }

        // 先取消，然后启动
        cancleAlarmManager(context);

        Logger2.e("startAlarmManager-----");
        // Stays null if getBroadcast throws; the scheduling call below then runs in its own try
        // block.
        PendingIntent pendingIntent = null;
        Intent intent = new Intent(context, PushReceiver.class);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // 设置一个PendingIntent对象，发送广播
        Calendar c = Calendar.getInstance();
        // Trigger is today at 12:00 with the current seconds kept; if that time has already
        // passed, the platform fires the alarm right away.
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, PushManager.KAOTI_PUSH_HOUR);
        c.set(Calendar.MINUTE, PushManager.KAOTI_PUSH_MINUTE);

        intent.setAction("push_offline_kaoti");

        try {
            // Request code 0 with the same component and action as cancleAlarmManager builds, so
            // that cancel matches this PendingIntent and FLAG_UPDATE_CURRENT reuses it.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
        	String tagString = TAG+"-startAlarmManager2()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            Logger2.d("ServiceUtil-AlarmManager", "failed to start " + e.toString());
        }
        // 执行
        try {
            // Intervals are INTERVAL_HOUR / 10 (6 minutes) on Xiaomi devices and INTERVAL_HOUR /
            // 60 (1 minute) elsewhere; being inexact, firings may be batched, and each one only
            // sends a reminder when isKaotiPushNeeded allows.
            if (Build.BRAND != null && Build.BRAND.toLowerCase().contains("xiaomi")) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_HOUR / 10, pendingIntent);
            } else {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        c.getTimeInMillis(), AlarmManager.INTERVAL_HOUR / 60, pendingIntent);
            }
        } catch (Exception e) {
        	String tagString = TAG+"-startAlarmManager3()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            e.printStackTrace();
        }
    }

    public static void cancleAlarmManager(Context context) {
        Logger2.d("ServiceUtil-AlarmManager", "cancleAlarmManager to start ");
        Intent intent = new Intent(context, PushReceiver.class);
        // The same broadcast that startAlarmManager schedules, so that this cancel matches it.
        intent.setAction("push_offline_kaoti");
        // FLAG_UPDATE_CURRENT returns the existing PendingIntent when one matches, which is the
        // object AlarmManager.cancel needs.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        } catch (Throwable t) {
        	String tagString = TAG+"-cancleAlarmManager()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, t.getMessage());
            t.printStackTrace();
        }
    }

}

/*
 * Shared keys, broadcast action names, notification ids and durations for the push package.
 * PushNotificationHelper implements this interface so it can use them unqualified, for example
 * PUSH_EXTRA_ID and the content and delete actions on its notification intents.
 */
package com.baidu.k12edu.push;

public interface PushConstants {

    String PREFIX_MITI = "miti";
    /**
     * 推送类型。
     */
    String PUSH_TYPE_KEY = "push_type";
    /**
     * 推送uri。
     */
    String PUSH_URI_KEY = "push_uri";
    /**
     * 通知内容广播。
     */
    String PUSH_CONTENT_ACTION = "push_content_action";
    /**
     * 删除内容广播
     */
    String PUSH_DELETE_ACTION = "push_delete_action";
    
    /**
     * 取消内容广播
     */
    String PUSH_CANCEL_ACTION = "push_cancel_action";
    /**
     * 日期改变。
     */
    String ACTION_DATE_CHANGED = "android.intent.action.DATE_CHANGED";
    /**
     * 分钟改变。
     */
    String ACTION_TIME_TICK = "android.intent.action.TIME_TICK";
    /**
     * 手机时间改变
     */
    String ACTION_TIME_SET = "android.intent.action.TIME_SET";

    /**
     * 离线消息考题
     */
    String PUSH_OFFLINE_KAOTI = "push_offline_kaoti";
    /**
     * 离线消息取消
     */
    String PUSH_OFFLINE_CANCEL = "push_offline_cancel";
    
    String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    String PUSH_EXTRA_ID = "push_extra_id";
    int NOTIFY_ID_BASE = 89757;
    int NOTIFY_ID_ALT = 807280;
    int NOTIFY_ID_THIRD = 571428;
    /**
     * Durations are in milliseconds: 300000 is 5 × ONE_MINUTE_MS, and ONE_DAY_MS of 86400000 is 24
     * × ONE_HOUR_MS, all well inside int range.
     */
    int FIVE_MINUTES_MS = 300000;
    /**
     * 一秒
     */
    int ONE_SECOND_MS = 1000;
    int ONE_MINUTE_MS = 60000;
    int ONE_HOUR_MS = 3600000;
    /**
     * 一天
     */
    int ONE_DAY_MS = 86400000;
    int FLAG_ENABLED = 1;
    
}

/*
 * Keeps the app's recent push notifications and drives a locally generated "kaoti" reminder.
 * addPush parses a message, reports its receipt, assigns a persistent id, drops it when older than
 * three hours or a duplicate, then shows a notification and arms a 24-hour alarm. The list is
 * stored as JSON under "push_message" and loaded lazily on first use. pushOfflineKaoti is called
 * from PushReceiver's repeating alarm and sends a reminder only when stored timestamps and the
 * time of day allow it. The class also registers and pulls with the push service using the
 * session's bduss.
 */
package com.baidu.k12edu.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.commonx.util.DateUtil;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.splash.SplashActivity;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class PushManager implements PushConstants{
	
	private static final String TAG = "PushManager";
	
	/**
	 * Used by the cancel loop in addPush: only notifications of entries beyond the newest three
	 * already stored are cancelled when a new push arrives.
	 */
	private static final int MAX_PUSH_COUNT = 3;
	
	private static PushManager instance;
	
	/**
	 * Synchronized so two threads cannot each create an instance; all push state lives in this
	 * single object.
	 */
	public synchronized static PushManager getInstance(){
		if(instance == null){
			instance = new PushManager();
		}
		return instance;
	}
	
	/**
	 * Null until loadPushes runs; addPush and findPush load it on demand, while save assumes it is
	 * already loaded, which PushReceiver ensures by calling findPush first.
	 */
	private List<PushModel> pushModels;

    /**
     * Created once by registerLoginListener and reused on later calls.
     */
    private MLoginListener loginListener;
    
    /**
     * 普通push
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 考题push
     */
    public static final int TYPE_KAOTI = 1;

    /**
     * 考题push 间隔 默认7天
     */
    public static final int DEFAULT_KAOTI_INTERVAL_DAYS = 7;

    /**
     * pust kaoti的时间(小时) 12点
     */
    public static final int KAOTI_PUSH_HOUR = 12;

    /**
     * pust kaoti的时间(分钟) 0分
     */
    public static final int KAOTI_PUSH_MINUTE = 0;

    /**
     * 长时间未点击时延长后的考题push间隔天数
     */
    public static final int KAOTI_CLICK_RESET_DAYS = 30;

    public static final String[] MESSAGE_TITLES = {
            "百度高考"};

    public static final String[] KAOTI_MESSAGES = {
            "你这么多天没理我了，我还是顾念旧情对你不离不弃，来刷题吧，么么哒~",
            "好久好久没做题啦，快来一展你的洪荒之力>>",
            "给自己定个小目标，比如每天在百度高考做几题",
            "妈妈说你玩手机！？拿百度高考做题记录给她看！！",
            "你离状元只有几道题的距离~我要赶超状元>>"

    };

    /**
     * Overwritten from storage on every isKaotiPushNeeded call, so it holds the interval used by
     * the most recent check.
     */
    public int kaotiIntervalDays = DEFAULT_KAOTI_INTERVAL_DAYS;

    /**
     * 离线考题推送
     */

    public void pushOfflineKaoti() {

        // The check also writes to storage: it may seed the last-send time and may raise the
        // stored interval to 30 days.
        boolean isNeedSendKaotiPush = isKaotiPushNeeded();

        if (isNeedSendKaotiPush) {

            // 统计推送条件成立
            StatisticsManager.getInstance().sendEvent("bd_statistics_push_send_cuoti_num",
                    new Object[]{"act_id",
                            NLogConstants.param3314,
                            "ctj_common_param_1",
                            ScreenUtils.getCommonParam()});

            // With a single title, nextInt(1) always returns 0; the message text below is picked
            // the same way from the five entries.
            String title = MESSAGE_TITLES[new Random().nextInt(MESSAGE_TITLES.length)];

            if (AppConfig.initialized) {
                // 标题加时间戳，使每次标题不同
                title += System.currentTimeMillis();
            }

            // String.format with no arguments returns each text unchanged, since none of them
            // contains a % sign.
            String message = PushJsonParser.buildOfflineMessage(title,
                    String.format(KAOTI_MESSAGES[new Random().nextInt(KAOTI_MESSAGES.length)]));

            // ignoreDuplication is true, so isDuplicate never rejects this reminder; TYPE_KAOTI
            // selects the kaoti receive statistic here and the kaoti click handling in
            // PushReceiver.
            addPush(EducationApplication.getInstance(), message, PushManager.TYPE_KAOTI, true);


            // Written even if addPush dropped the push, and restarts the interval that
            // isKaotiPushNeeded counts from.
            StorageFactory.getStorage().putLong(
                    "push_offline_kaoti_time",
                    System.currentTimeMillis());

            // 第一次发送考题时记录时间
            if (StorageFactory.getStorage().getLong("push_offline_kaoti_click_time", 0L) == 0) {

                // Done only once, so the 21-day no-click rule measures from the first reminder
                // until a click resets it.
                StorageFactory.getStorage()
                        .putLong(
                                "push_offline_kaoti_click_time",
                                System.currentTimeMillis());
            }

        }

        Logger2.e("pushOffLineMessageKaoti isNeedSendKaotiPush:" + isNeedSendKaotiPush);
    }

    /**
     * 判断是否需要发送离线考题推送
     */
    private boolean isKaotiPushNeeded() {

        boolean isNeedSendKaotiPush = false;

        // When nothing is stored, now is recorded, so the interval check starts counting from
        // this call.
        long lastKaotiTime = StorageFactory.getStorage().getLong(
                "push_offline_kaoti_time", 0L);
        if (lastKaotiTime == 0L) {
            lastKaotiTime = System.currentTimeMillis();
            StorageFactory.getStorage().putLong("push_offline_kaoti_time", lastKaotiTime);
        }

        // Read before the 21-day check below, so a 30-day value written there only takes effect on
        // the next call.
        kaotiIntervalDays = StorageFactory.getStorage().getInt(
                "push_offline_kaoti_intervals", DEFAULT_KAOTI_INTERVAL_DAYS);

        Date currentDate = new Date(System.currentTimeMillis());

        // Only hour and minute are replaced, so the calendar keeps today's date and the current
        // second and millisecond, giving 12:30 today.
        Calendar calendarKaotiPush = Calendar.getInstance();

        calendarKaotiPush.setTimeInMillis(System.currentTimeMillis());

        calendarKaotiPush.set(Calendar.HOUR_OF_DAY, KAOTI_PUSH_HOUR);

        calendarKaotiPush.set(Calendar.MINUTE, 30);

        Date dateKaotiPush = calendarKaotiPush.getTime();

        // 距离上一次用户点击已超过21天时，把推送间隔延长为30天
        long kaotiPushClickTime = StorageFactory.getStorage().getLong(
                "push_offline_kaoti_click_time", System.currentTimeMillis());

        // With no stored click time the default is the current time, so both arguments are almost
        // the same instant and the 21-day rule cannot trigger.
        long deltaTime = DateUtil.daysBetween(System.currentTimeMillis(),
                kaotiPushClickTime);

        // Example: a last click 25 days ago stores 30 as the interval; resetKaotiSchedule, run
        // when a kaoti reminder is clicked, restores 7.
        if (deltaTime >= 21) {
            StorageFactory.getStorage().putInt(
                    "push_offline_kaoti_intervals", KAOTI_CLICK_RESET_DAYS);
        }

        // 离上次kaoti_push时间大于间隔时间(目前默认7天)，同时不能在12:30分之后，
        // 不能在11:40分之前
        if (DateUtil.daysBetween(System.currentTimeMillis(), lastKaotiTime)
                >= kaotiIntervalDays && !DateUtil.isAfter(currentDate, dateKaotiPush)) {

            // Reuses the same calendar, reset to now so the date stays today, then moved to 11:40
            // as the lower edge of the window.
            calendarKaotiPush.setTimeInMillis(System.currentTimeMillis());

            calendarKaotiPush.set(Calendar.HOUR_OF_DAY,
                    (KAOTI_PUSH_HOUR - 1));

            calendarKaotiPush.set(Calendar.MINUTE, 40);

            Date dateLessKaotiPush = calendarKaotiPush.getTime();

            // Example with the interval met: a call at 12:00 falls inside the 11:40 to 12:30
            // window and gives true, while 11:30 or 13:00 gives false.
            isNeedSendKaotiPush = !DateUtil.isAfter(dateLessKaotiPush,
                    currentDate);

        }

        return isNeedSendKaotiPush;

    }

    /**
     * 重置kaoti push
     */
    public void resetKaotiSchedule() {

        // 取消用户未做考提后的扩展间隔
        StorageFactory.getStorage().putInt(
                "push_offline_kaoti_intervals", DEFAULT_KAOTI_INTERVAL_DAYS);

        // Setting the click time to now restarts the 21-day no-click count used by
        // isKaotiPushNeeded.
        StorageFactory.getStorage().putLong(
                "push_offline_kaoti_click_time",
                System.currentTimeMillis());
    }

    /**
     * push消息加入
     *
     * @param context context
     * @param message message
     * @param pushType push type
     * @param ignoreDuplication duplication
     */
    public void addPush(Context context, String message, int pushType, boolean ignoreDuplication) {
        // A null result from the parser skips everything below: no statistics, storage or
        // notification.
        PushModel push = PushJsonParser.parseMessage(message);
        if (push != null) {
			// Statistics use the id carried in the message, before nextPushId replaces it; a
			// failure while reporting is uploaded and does not stop the push from being handled.
			try {
				if (pushType == PushManager.TYPE_KAOTI) {

					Logger2.i("Kaoti离线push");

					JSONObject jsonObject = new JSONObject();

					jsonObject.put("msg_id", push.id);

					StatisticsManager.getInstance().sendEvent(
							"offline_push_KAOTI_receive",
							new Object[]{
									"act_id",
									NLogConstants.param3317,
									"memo",
									jsonObject});

				} else {
					// 统计push 消息接收信息
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("msg_id", push.id);
					StatisticsManager.getInstance().sendEvent(
							"push_receive",
							new Object[]{"act_id", NLogConstants.param3008,
									"memo", jsonObject});
				}
			} catch (Exception e) {
				String tagString = TAG+"-push()";
				ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
				e.printStackTrace();
			}	
            // 分配id
            push.id = nextPushId();
            // The id counter has already advanced even if the push is dropped below; a negative
            // receive time is replaced with now, so such a push always passes the 3-hour check.
            if (push.receiveTime < 0) {
                push.receiveTime = Calendar.getInstance().getTimeInMillis();
            }

            // 过期
            if (push.isOverdue3Hour()) {
                // Pushes received more than 10,800,000 ms (3 hours) ago are dropped here, after
                // their receipt has already been reported.
                return;
            }

            // 查重
            if (pushModels == null) {
                // Lazy load; loadPushes also leaves out stored entries older than 24 hours.
                loadPushes();
            }
            // When ignoreDuplication is true this never rejects the push.
            if (isDuplicate(push, ignoreDuplication)) {
                return;
            }

            // 取消较早的通知，只留最近3条
            int count = pushModels.size();
            // Entries are appended, so index 0 is the oldest. Example: with 5 stored entries the
            // loop cancels the notifications of entries 0 and 1; the entries themselves stay in
            // the list until they pass 24 hours and are filtered by save or loadPushes.
            for (int i = 0; i < count - MAX_PUSH_COUNT; i++) {
                PushNotificationHelper.cancelNotificationFor(context, pushModels.get(i));
            }

            // 保存
            pushModels.add(push);
            // Storing before showing lets a later notification click find the push by id through
            // findPush, which reloads from storage when the list is not loaded.
            save(context);

            PushNotificationHelper.showNotification(context, push);

            // Each push gets its own one-shot alarm about 24 hours later.
            scheduleAlarm(context, push);
        }
    }


    public void handle(PushModel push) {

        // Starts SplashActivity in a fresh task, clearing any existing one, and passes the push
        // uri as "push_uri"; FLAG_ACTIVITY_NEW_TASK is required because the application context is
        // not an Activity.
        if (push != null) {

            ActivityManager am = (ActivityManager) EducationApplication.getInstance()
                    .getSystemService(Context.ACTIVITY_SERVICE);

            Intent intentCouseLogin = new Intent(EducationApplication.getInstance(),
                    SplashActivity.class);

            intentCouseLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            intentCouseLogin.putExtra("push_uri", push.uri);

            EducationApplication.getInstance()
                    .startActivity(intentCouseLogin);
        }
    }

    /**
     * 判定现在是否可以发出通知
     */
    private boolean isWithinPushHours() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // True from 08:00 through 22:59; for example 7:59 and 23:00 both give false.
        return hour >= 8 && 23 > hour;
    }

    /**
     * 是否重复通知
     */
    private boolean isDuplicate(PushModel push, boolean ignoreDuplication) {
        int count = pushModels.size();
        for (int i = 0; i < count; i++) {
            PushModel tmp = pushModels.get(i);
            // 24小时把过期过滤掉了，所以可以认为未过期的消息 24小时内的就是重复
            if (tmp.isOverdue24Hour()) {
                continue;
            }
            // A stored push under 24 hours old matches on an equal non-empty title or an equal id;
            // empty titles never match by title.
            boolean duplicate = (!TextUtils.isEmpty(push.title) && push.title
                    .equals(tmp.title));
            duplicate |= push.id == tmp.id;
            if (duplicate && !ignoreDuplication) {
                return true;
            }
        }
        return false;
    }

    private void scheduleAlarm(Context context, PushModel push) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(PUSH_CANCEL_ACTION);
        intent.putExtra("push_extra_id", push.id);
        // A fresh request code from nextRequestCode keeps each push's PendingIntent distinct, so a
        // new alarm does not replace the one set for an earlier push.
        PendingIntent ending = PendingIntent.getBroadcast(context,
                nextRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // ELAPSED_REALTIME counts time since boot, ignores wall-clock changes and does not wake
        // the device, so the broadcast arrives at or after 24 hours.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + DateUtils.DAY_IN_MILLIS, ending);
    }

    public void loadPushes() {
        // With nothing stored, the "[]" default yields an empty list.
        String jsonStr = StorageFactory.getStorage().getString("push_message", "[]");
        try {
            // Created before parsing, so after a JSONException the list is still non-null and
            // holds the entries added before the failure.
            pushModels = new ArrayList<PushModel>();
            JSONArray jsonArray = JSON.parseArray(jsonStr);
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    PushModel push = PushJsonParser.fromJson(jsonArray.getJSONObject(i));
                    if (!push.isOverdue24Hour()) {
                        pushModels.add(push);
                    }
                }
            }
        } catch (JSONException e) {
        	String tagString = TAG+"-load()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            e.printStackTrace();
        }
    }

    public void save(Context context) {
        JSONArray jar = new JSONArray();
        int size = pushModels.size();
        for (int i = 0; i < size; i++) {
            PushModel push = pushModels.get(i);
            // Entries over 24 hours old are left out of storage but stay in the in-memory list
            // until the next load.
            if (!push.isOverdue24Hour()) {
                jar.add(PushJsonParser.toJson(push));
            }
        }
        // Replaces the whole stored array; the context parameter is not used here.
        StorageFactory.getStorage().putString("push_message", jar.toString());
    }

    //  生成ID
    public  int nextPushId() {
        // Persistent counter: with no stored value the first id is 89758, and each call stores the
        // incremented value before returning it.
        int lastId = StorageFactory.getStorage().getInt("push_id", 89757);
        ++lastId;
        StorageFactory.getStorage().putInt("push_id", lastId);

        return lastId;
    }

    public  int nextRequestCode() {
        // Same scheme as nextPushId under its own key; the first code returned is 807281.
        int lastId = StorageFactory.getStorage().getInt("push_request_code", 807280);
        ++lastId;
        StorageFactory.getStorage().putInt("push_request_code", lastId);
        return lastId;
    }
    
    /**
     * Re-registers with the push service after a login so it uses the new session's bduss; a
     * failed login changes nothing.
     */
    private class MLoginListener implements LoginActivity.ILoginListener {
        @Override
        public void onLoginSuccess() {
            registerPushServer();
        }

        @Override
        public void onLoginFailed() {
        }

    }
    
    /**
     * The same listener instance is handed to LoginActivity on every call.
     */
    public void registerLoginListener() {
        if (loginListener == null) {
            loginListener = new MLoginListener();
        }
        LoginActivity.addListener(loginListener);
    }

    /**
     * 取消register
     */
    public void unregisterPushServer() {
        try {
            // Unregistering is done by registering with an empty bduss; errors are uploaded and
            // logged rather than thrown.
            KsPushServiceManager.register("", "");
        } catch (Exception e) {
        	String tagString = TAG+"-toUnRegistPushServer()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            Logger2.d(TAG, e.getMessage());
        }
    }

    /**
     * register
     */
    public void registerPushServer() {
        try {
            // If getSession returns null, the resulting NullPointerException is caught here like
            // any other exception.
            KsPushServiceManager.register(SapiAccountManager.getInstance().getSession().bduss, "");
        } catch (Exception e) {
        	String tagString = TAG+"-toRegistPushServer()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            Logger2.d(TAG, e.getMessage());
        }
    }
    
    /**
     * 拉取消息
     */
    public void pullMessages() {
        try {
            // Failures, including a missing session, are reported the same way as in
            // registerPushServer.
            KsPushServiceManager.pull(true, SapiAccountManager.getInstance().getSession().bduss, true);
        } catch (Exception e) {
        	String tagString = TAG+"-toPullMessage()";
        	ExceptionUploader.getInstance().uploadDetailMessage(tagString, e.getMessage());
            Logger2.d(TAG, e.getMessage());
        }
    }
    
    /**
     * Linear search over the loaded list; returns null when no entry has the id, including entries
     * that loadPushes skipped for being over 24 hours old.
     */
    public PushModel findPush(int id) {
        if (pushModels == null) {
            loadPushes();
        }
        int length = pushModels.size();
        for (int i = 0; i < length; i++) {
            PushModel tmp = pushModels.get(i);
            if (tmp.id == id) {
                return tmp;
            }
        }
        return null;
    }

}

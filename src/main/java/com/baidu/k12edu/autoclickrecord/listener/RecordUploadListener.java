/*
 * Turns page, click and move callbacks from the activity-recording library into statistics events,
 * and saves descriptions entered in ConfigDialogWindow as configuration events. Page events go
 * under android_auto_click_page_record with AUTO_PAGE_RECORD. Clicks, moves and saved descriptions
 * go under android_auto_click_record with the click, move or config constant. Construction starts
 * a shared LooperThread whose Handler lands in the static handler field, and stopThread quits that
 * looper and clears the thread. ShowDialogTask is the Runnable that configures the shared dialog
 * with this object as its listener and shows it.
 */
package com.baidu.k12edu.autoclickrecord.listener;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.autoclickrecord.dialog.ConfigDialogWindow;
import com.baidu.k12edu.base.config.PageTitles;
import com.baidu.k12edu.utils.stat.StatisticsUtils;
import com.baidu.two.activityutil.model.ActivityRecord;
import com.baidu.two.activityutil.model.DeviceInfo;
import com.baidu.two.activityutil.model.MoveEvent;
import com.baidu.two.activityutil.listener.AutoClickRecordListener;

public class RecordUploadListener implements ConfigDialogListener, AutoClickRecordListener {


    /**
     * Assigned in LooperThread.run, so it stays null until that thread has started; stopThread
     * reads it to quit the looper.
     */
    static Handler handler = null;
    /**
     * Shared by all instances: only the first construction, or the first after stopThread, creates
     * a new thread.
     */
    static Thread workerThread = null;

    public RecordUploadListener() {
        if (workerThread == null) {
            workerThread = new LooperThread(this);
        }
        if (!workerThread.isAlive()) {
            workerThread.start();

        }

    }

    @Override
    public void saveConfig(String pageName, String elementName, String eventType, String elementDescription) {

        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", elementName);
        // pageName is the short class name set by ShowDialogTask, which PageTitles maps to a
        // title.
        obj.put("ctj_common_param_2", PageTitles.getTitle(pageName));
        obj.put("ctj_common_param_3", elementDescription);
        obj.put("ctj_common_param_4", eventType);

        StatisticsUtils.onEventWithJson("android_auto_click_record",
                NLogConstants.AUTO_CLICK_CONFIG, obj);

    }

    @Override
    public void getLastActivity(ActivityRecord record) {

    }

    @Override
    public void getUserInfo(DeviceInfo deviceInfo) {

    }

    /**
     * param_3 is a record kind: 1 here, 2 in recordEvent, 3 in clearRecords. For
     * "com.x.MainActivity-onResume", className is "MainActivity-onResume" and event is
     * "onResume". Without '-' or '.', the whole string is used.
     */
    @Override
    public void recordEventDetail(String pageClass, long timestamp, String extra,
                                  String previousName) {
        String className = pageClass.substring(pageClass.lastIndexOf(".") + 1);
        String event = pageClass.substring(pageClass.lastIndexOf("-") + 1);
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", event);
        obj.put("ctj_common_param_2", timestamp);
        obj.put("ctj_common_param_3", 1);
        // The previous page's slot is left out when previousName is null or empty.
        if (!TextUtils.isEmpty(previousName)) {
            obj.put("ctj_common_param_4", previousName);
        }
        obj.put("ctj_common_param_5", PageTitles.getTitle(className));
        StatisticsUtils.onEventWithJson("android_auto_click_page_record",
                NLogConstants.AUTO_PAGE_RECORD, obj);
    }

    @Override
    public void clearRecords() {
        JSONObject obj = new JSONObject();
        // This is a fixed pseudo-event, and param_2 carries the current wall-clock milliseconds.
        String event = ":BackToBackground";
        obj.put("ctj_common_param_1", event);
        obj.put("ctj_common_param_2", System.currentTimeMillis());
        obj.put("ctj_common_param_3", 3);
        // The title is looked up with the pseudo-event itself as the key, unlike page records,
        // which use the class name.
        obj.put("ctj_common_param_5", PageTitles.getTitle(event));
        StatisticsUtils.onEventWithJson("android_auto_click_page_record",
                NLogConstants.AUTO_PAGE_RECORD, obj);
    }

    @Override
    public void recordEvent(String pageClass, long timestamp) {
        // Same parsing as recordEventDetail, but with kind 2 and no previous-page slot.
        String className = pageClass.substring(pageClass.lastIndexOf(".") + 1);
        String event = pageClass.substring(pageClass.lastIndexOf("-") + 1);
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", event);
        obj.put("ctj_common_param_2", timestamp);
        obj.put("ctj_common_param_3", 2);
        obj.put("ctj_common_param_5", PageTitles.getTitle(className));
        StatisticsUtils.onEventWithJson("android_auto_click_page_record",
                NLogConstants.AUTO_PAGE_RECORD, obj);
    }

    @Override
    public void recordClick(Activity activity, String pageClass, String viewType,
                            String tag, String detail, String extra, long time) {

        // Slot numbers, not insertion order, carry the meaning: 1 tag, 2 page title, 3 view type,
        // 4 time, 5 detail, 6 extra.
        String className = pageClass.substring(pageClass.lastIndexOf(".") + 1);
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_2", PageTitles.getTitle(className));
        obj.put("ctj_common_param_4", time);
        obj.put("ctj_common_param_6", extra);
        obj.put("ctj_common_param_1", tag);
        obj.put("ctj_common_param_5", detail);
        obj.put("ctj_common_param_3", viewType);

        StatisticsUtils.onEventWithJson("android_auto_click_record",
                NLogConstants.AUTO_CLICK_RECORD, obj);
    }

    /**
     * Configures and shows the shared ConfigDialogWindow for one element, with the enclosing
     * listener receiving the saved description.
     */
    class ShowDialogTask implements Runnable {

        Activity activity;
        String pageClass;
        String tag;
        String eventType;

        public ShowDialogTask(Activity activity, String pageClass, String tag, String eventType) {
            this.activity = activity;
            this.pageClass = pageClass;
            this.tag = tag;
            this.eventType = eventType;
        }


        @Override
        public void run() {
            // For pageClass "com.x.HomeActivity" and tag "btnStart-3", the dialog gets page
            // "HomeActivity" and element "btnStart"; a tag without '-' is used whole.
            String pageClassName = pageClass.substring(pageClass.lastIndexOf(".") + 1);
            if (tag.indexOf('-') != -1) {
                String elementName = tag.substring(0, tag.indexOf('-'));
                // setConfig runs before show so that the title built in createView already carries
                // this element name.
                ConfigDialogWindow.getInstance(activity).setConfig(pageClassName, elementName, eventType, RecordUploadListener.this);
            } else {
                ConfigDialogWindow.getInstance(activity).setConfig(pageClassName, tag, eventType, RecordUploadListener.this);
            }
            // If the dialog is already showing, show does nothing and only the title and stored
            // config change.
            ConfigDialogWindow.getInstance(activity).show();

        }
    }

    /**
     * Sent under the move constant, with the slots holding the gesture type, its start and end
     * coordinates, and its start and end time.
     */
    @Override
    public void getAutoMoveRecord(MoveEvent move) {
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", move.type);
        obj.put("ctj_common_param_2", move.start);
        obj.put("ctj_common_param_3", move.end);
        // The timestamp is taken as the end time, so the start is the timestamp minus the
        // duration, for example 5000 - 300 = 4700.
        obj.put("ctj_common_param_4", move.timestamp - move.duration);
        obj.put("ctj_common_param_5", move.timestamp);


        StatisticsUtils.onEventWithJson("android_auto_click_record",
                NLogConstants.AUTO_MOVE_RECORD, obj);

    }

    /**
     * Quits the worker's looper so that Looper.loop returns, interrupts the thread, and clears the
     * reference so the next constructor builds and starts a fresh LooperThread.
     */
    public static void stopThread() {
        if (workerThread != null && workerThread.isAlive()) {
            if (handler != null) {
                handler.getLooper().quit();
            }
            workerThread.interrupt();
        }
        if (workerThread != null) {
            workerThread = null;
        }
    }
}

/*
 * Callback contract through which collected clicks, page events with timestamps, device
 * information, the last activity record and movement events are handed out. The interface holds no
 * state and fixes no call order.
 */
package com.baidu.two.activityutil.listener;

import android.app.Activity;

import com.baidu.two.activityutil.model.ActivityRecord;
import com.baidu.two.activityutil.model.DeviceInfo;
import com.baidu.two.activityutil.model.MoveEvent;

/*
 * AutoClickRecordListener 自采集监听器
 */
public interface AutoClickRecordListener {
    void recordClick(Activity activity, String pageClass, String viewType, String tag, String detail, String extra, long time);

    void recordEventDetail(String pageClass, long timestamp, String extra, String previousName);

    void recordEvent(String pageClass, long timestamp);

    void clearRecords();

    void getUserInfo(DeviceInfo deviceInfo);

    void getLastActivity(ActivityRecord last);

    void getAutoMoveRecord(MoveEvent moveEvent);
}

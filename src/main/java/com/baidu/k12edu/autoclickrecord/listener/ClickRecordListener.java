/*
 * Turns each click reported by the activity-recording library into a statistics event named
 * android_auto_click_record under the AUTO_CLICK_RECORD constant; the user-info and last-activity
 * callbacks do nothing.
 */
package com.baidu.k12edu.autoclickrecord.listener;

import com.alibaba.fastjson.JSONObject;
import com.baidu.activityutil.listener.AutoClickRecordListener;
import com.baidu.activityutil.model.ActivityRecord;
import com.baidu.activityutil.model.ClickRecord;
import com.baidu.activityutil.model.VersionInfo;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

public class ClickRecordListener implements AutoClickRecordListener {

    @Override
    public void onClickRecorded(ClickRecord clickRecord, String activityName, String viewName) {
        // The click is echoed to the console only once AppConfig reports initialization; the
        // statistics event is sent either way.
        if (AppConfig.initialized) {
            System.out.println("myclick:" + clickRecord.value + "--" + viewName);
        }
        // Slots hold the click's value, the activity name and the view name, in that order.
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", clickRecord.value);
        obj.put("ctj_common_param_2", activityName);
        obj.put("ctj_common_param_3", viewName);
        // RecordUploadListener sends other kinds of records under this same event name, each with
        // its own constant.
        StatisticsUtils.onEventWithJson("android_auto_click_record",
                NLogConstants.AUTO_CLICK_RECORD, obj);

    }

    @Override
    public void getUserInfo(VersionInfo versionInfo) {

    }

    @Override
    public void getLastActivity(ActivityRecord record) {

    }
}

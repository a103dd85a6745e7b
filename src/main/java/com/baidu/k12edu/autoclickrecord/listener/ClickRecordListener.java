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
    public void onClickRecorded(ClickRecord myclick, String eventType, String log) {
        // The console echo happens only once AppConfig is initialized; the event below is sent
        // either way.
        if (AppConfig.initialized) {
            System.out.println("myclick:" + myclick.value + "--" + log);
        }
        // Slots hold click value, event type and log text, in that order.
        JSONObject obj = new JSONObject();
        obj.put("ctj_common_param_1", myclick.value);
        obj.put("ctj_common_param_2", eventType);
        obj.put("ctj_common_param_3", log);
        StatisticsUtils.onEventWithJson("android_auto_click_record",
                NLogConstants.AUTO_CLICK_RECORD, obj);

    }

    /**
     * The remaining callbacks do nothing.
     */
    @Override
    public void getUserInfo(VersionInfo versionInfo) {

    }

    @Override
    public void getLastActivity(ActivityRecord record) {

    }
}

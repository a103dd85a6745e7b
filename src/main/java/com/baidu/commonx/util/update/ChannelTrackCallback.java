/*
 * ChannelCallback that, when ChannelData records a version or channel change, sends a statistics
 * event carrying the new and previous version_channel pairs and the full mapping JSON, then saves
 * that JSON under the manager's preference key.
 */
package com.baidu.commonx.util.update;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

/**
 * 渠道变更时上报统计并保存渠道数据
 */
class ChannelTrackCallback implements ChannelCallback {

    final UpdateChannelManager manager;

    ChannelTrackCallback(UpdateChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object lastVersion, Object lastChannel) {
        // Reads the manager's channelData, which updateChannel has already set to the new values.
        // Example: moving from version 10 on channel a to 11 on b gives now 11_b and last 10_a.
        try {
            //上一个版本_渠道
            String last = lastVersion + UpdateChannelManager.SEPARATOR + lastChannel;
            //现在的版本_渠道
            String now = manager.channelData.versionCode + UpdateChannelManager.SEPARATOR + manager.channelData.channel;
            //所有版本-渠道映射
            String all = manager.channelData.toString();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctj_common_param_1", now);
            jsonObject.put("ctj_common_param_2", last);
            jsonObject.put("ctj_common_param_3", all);
            StatisticsUtils.onEventWithJson("UpdateChannelTrack", NLogConstants.param3299, jsonObject);

            //持久化
            StorageFactory.getStorage().putString(UpdateChannelManager.SP_KEY, all);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is saved when there is no change, because the stored JSON already matches.
     */
    @Override
    public void onFail(Object o) {

    }
}

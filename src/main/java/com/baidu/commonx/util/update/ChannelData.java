/*
 * Persisted record of the channel id that each app version code ran with, held as a JSON map from
 * version string to channel, plus the current version, channel and a change counter. jsonParse
 * restores it from the JSON that toString produces. updateChannel compares the running version and
 * channel with the map, records a change and notifies the callback, and refreshLatest then picks
 * the highest recorded version and its channel.
 */
package com.baidu.commonx.util.update;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

/**
 * 渠道数据
 */
public class ChannelData {
    public JSONObject channelMap = new JSONObject();
    public static String KEY_DATA = "data";
    public static String KEY_VERSION_CODE = "currentVersonCode";
    public static String KEY_CHANNEL = "currentChannel";
    public static String KEY_TOTAL = "currentTotal";
    public int versionCode = 0;
    public String channel = "";
    public int total = 0;
    public ChannelCallback callback ;

    public int latestVersion = 0;
    public String latestChannel = "";


    /**
     * 从JSON字符串中转换回来
     * @param json
     */
    public void jsonParse(String json) {
        try {
            JSONObject jsonObject = JSON.parseObject(json);

            //说明有存过
            if (jsonObject != null) {
                // getIntValue yields 0 for a missing key, so stored JSON lacking these fields
                // resets versionCode and total to 0.
                channelMap = jsonObject.getJSONObject(KEY_DATA);
                versionCode = jsonObject.getIntValue(KEY_VERSION_CODE);
                channel = jsonObject.getString(KEY_CHANNEL);
                total = jsonObject.getIntValue(KEY_TOTAL);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查看是否和存的数据一致
     * @param key
     * @return true 表示有变更
     *          false 表示没变化
     */
    public boolean isChannelChanged (String now, String key) {
        if (channelMap != null) {
            Set<String> keySet = channelMap.keySet();

            // Returns false only when this version already has an entry equal to now; a version
            // key not yet in the map counts as a change.
            if (keySet != null && keySet.size()!=0 && keySet.contains(key)) {
                if (TextUtils.equals(now, channelMap.getString(key)) ) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * 更新渠道号，有变化时回调onSuccess，没有变化时回调onFail
     */
    public void updateChannel (String nowChannel, int nowVersion) {

        // Example: with map 10 to a, running version 10 on channel a calls onFail(null), while
        // version 11 on channel a stores 11 to a, increments total and passes 10 and a to
        // onSuccess.
        if(isChannelChanged(nowChannel, nowVersion + "")) {
            String lastChannel = this.channel;
            int lastVersion = this.versionCode;

            // Fields are updated before the callback runs, so the callback reads the new values
            // from this object and the previous ones only from its arguments.
            this.channel = nowChannel;
            this.versionCode = nowVersion;
            total++;

            channelMap.put(nowVersion + "", nowChannel);

            //回调成功
            if (callback != null) {
                callback.onSuccess(lastVersion, lastChannel);
            }

        } else {
            //回调失败
            if (callback != null) {
                callback.onFail(null);
            }
        }

    }

    @Override
    public String toString() {

        JSONObject js = new JSONObject();
        js.put(KEY_DATA, channelMap);
        js.put(KEY_VERSION_CODE, versionCode);
        js.put(KEY_CHANNEL, channel);
        js.put(KEY_TOTAL, total);

        return js.toString();
    }

    /**
     * 设置回调接口
     * @param callback
     */
    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }


    /**
     * 计算channelMap 里面的最高版本所对应的channel
     */
    public void refreshLatest() {
        if (channelMap != null) {
            Set<String> keySet = channelMap.keySet();

            if (keySet != null && keySet.size()!=0) {
                //找出最高的版本号
                int max = 0;
                // Keys are parsed as integers and compared numerically, so keys 9 and 12 give 12,
                // where a string comparison would pick 9.
                for (String s : keySet) {
                    max = Math.max(max, Integer.valueOf(s));
                }

                latestVersion = max;
                latestChannel = channelMap.getString(latestVersion + "");
            }
        }
    }
}

/*
 * Process-wide entry point that loads the saved version-to-channel history, records the running
 * version and channel in it, and exposes the highest recorded version and its channel. loadChannel
 * must run before the getters, which otherwise return 0 and an empty string.
 */
package com.baidu.commonx.util.update;

import android.text.TextUtils;

import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.common.utils.ChannelManager;

/**
 * 使用方式：
 *      1. 调用方调用loadChannel 进行初始化
 *      2. 需要获取到新的渠道和版本的时,调用getLatestVersion 或者 getLatestChannel
 */
public class UpdateChannelManager {

    public static final String SP_KEY = "update_channel_sp_save_ksy";
    public static final String SEPARATOR = "_";

    private static UpdateChannelManager instance=null;
    public ChannelData channelData = new ChannelData();
    /**
     * The field initializer runs before the constructor body, so the callback already exists when
     * the constructor hands it to channelData.
     */
    public ChannelCallback callback = new ChannelTrackCallback(this);

    public UpdateChannelManager () {
        channelData.setCallback(callback);
    }

    public static synchronized UpdateChannelManager getInstance(){
        if(instance==null){
            instance=new UpdateChannelManager();
        }
        return instance;
    }

    public void loadChannel () {
        String json = StorageFactory.getStorage().getString(SP_KEY, "");
        int versionCode = ScreenUtils.getVersionCode(EducationApplication.getInstance().getApplicationContext());
        String channel = ChannelManager.getInstance(EducationApplication.getInstance().getApplicationContext()).getChannelId();

        if (!TextUtils.isEmpty(json)) {
            channelData.jsonParse(json);
        }

        // Must follow jsonParse so the comparison uses the stored map, and must come before
        // refreshLatest so the running version is counted in the maximum.
        channelData.updateChannel(channel, versionCode);
        channelData.refreshLatest();
    }

    public int getLatestVersion () {

       return channelData.latestVersion;

    }

    public String getLatestChannel () {
        return channelData.latestChannel;
    }

}

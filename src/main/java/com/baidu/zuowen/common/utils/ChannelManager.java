/*
 * Reads the app's channel string from the bundled "channel" asset and caches it in a single
 * process-wide instance. getInstance creates that instance from the first context passed in, and
 * getChannel and getChannelId both return the cached, trimmed text. The asset is read only while
 * the cache is empty.
 */
package com.baidu.zuowen.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 渠道管理工具类
 */
public class ChannelManager {

    private static final String CHANNEL_FILE = "channel";

    private Context appContext;

    private static ChannelManager instance = null;

    private String channelCache = null;

    private ChannelManager(Context context) {
        this.appContext = context;
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static synchronized ChannelManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelManager(context);
        }

        return instance;
    }

    /**
     * 从assets->channel文件中读取渠道
     */
    public String getChannel() {
        // An empty cache counts as unread, so if the asset held only whitespace or failed to load,
        // every call reads it again.
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        try {
            channelCache = readChannelFile().trim();
        } catch (Exception e) {
            channelCache = "";
        }

        return channelCache;
    }

    public String getChannelId() {
        return getChannel();
    }

    private String readChannelFile() {
        InputStream in = null;
        String res = "";
        try {
            in = appContext.getAssets().open(CHANNEL_FILE);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }
}

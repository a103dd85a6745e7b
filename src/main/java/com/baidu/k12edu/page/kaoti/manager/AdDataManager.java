/*
 * Reads the cached ad-slot JSON from app storage and hands back its "data" member as a string,
 * through a single instance created on the first getInstance call.
 */
package com.baidu.k12edu.page.kaoti.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

public class AdDataManager {
    public final static String AD_DATA_TAG = "AdDataManager";
    private static AdDataManager instance = null;

    public static final AdDataManager getInstance() {
        if (null == instance) {
            instance = new AdDataManager();
        }
        return instance;
    }

    /**
     * 获取广告位缓存
     */
    public String getAdData() {
        String adCache = StorageFactory.getStorage().getString(PreferenceKeys.QUESTION_PAGE_AD_CACHE, "");
        // Returns "" when the cache is empty, has no "data" key or fails to parse. Parse failures
        // are printed and uploaded together with the raw cached text.
        String data = "";
        try {
            if (!TextUtils.isEmpty(adCache)) {
                JSONObject json = JSONObject.parseObject(adCache);
                if (null != json && json.containsKey("data")) {
                    data = json.getString("data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage(AD_DATA_TAG+"-getAdData", e.getMessage(),
                    adCache);
        }
        return data;
    }
}

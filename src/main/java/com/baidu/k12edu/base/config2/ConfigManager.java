/*
 * Starts the common config request. getData queues a string request for the config url through
 * this object's own NetworkDao, tagged with TAG, and routes the reply through ConfigCallback. When
 * the callback is null, no request is sent.
 */
package com.baidu.k12edu.base.config2;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;

/**
 * Config 管理
 */
public class ConfigManager extends CommonParams {

    private static final String TAG = "CommonConfigManager";

    private NetworkDao networkClient = new NetworkDao();

    /**
     * 获取comfig信息
     */
    public void getData(ResultCallback callback) {
        if (callback != null) {
            String url = UrlConstants.COMMON_CONFIG_URL;
            networkClient.enqueueString(TAG, false, url, new ConfigCallback(this, callback, url));
        }
    }

}

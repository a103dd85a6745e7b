/*
 * Posts splash data to UrlConstants.CHECK_PV_UV_URL and delivers the parsed result to the caller.
 */
package com.baidu.k12edu.page.splash.manager;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;

import java.util.HashMap;

/**
 * 启动台 业务
 */
public class SplashManager extends CommonParams {

    private static final String TAG = "SplashManager";
    public static final String STATUS_KEY = "status";
    private NetworkDao networkClient;

    public SplashManager() {
        networkClient = new NetworkDao();
    }

    /**
     * The common params go in the query string, and postData is sent as the single form field
     * data. SplashCallbackListener parses the reply before resultCallback sees it.
     */
    public void requestSplash(String postData, final ResultCallback resultCallback) {
        RequestParams params = buildRequestParams(true, true);
        String url = UrlConstants.CHECK_PV_UV_URL + params.toString();
        HashMap<String, String> postMap = new HashMap<String, String>();
        postMap.put("data", postData);
        networkClient.enqueuePost(TAG, false, postMap, url,
                new SplashCallbackListener(this, resultCallback));
    }
}

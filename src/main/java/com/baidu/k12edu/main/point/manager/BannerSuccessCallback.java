/*
 * Caches the banner JSON only when the request succeeds with a JSONObject; any other outcome
 * leaves the stored value unchanged.
 */
package com.baidu.k12edu.main.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

/**
 * 保存Banner请求回调函数
 *
 */
class BannerSuccessCallback implements ResultCallback {

    final BannerManager manager;

    BannerSuccessCallback(BannerManager holder) {
        manager = holder;
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        if (result instanceof JSONObject) {
            StorageFactory.getStorage()
                    .putString(PreferenceKeys.BANNER_CACHE, result.toString());
        }
    }

    /**
     * Doing nothing here keeps the previously cached banner available after a network failure.
     */
    @Override
    public void onFail(int requestId, Object result) {
    }
}

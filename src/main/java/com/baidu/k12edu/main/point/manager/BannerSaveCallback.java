/*
 * Stores the banner request result under the banner cache key. A JSONObject success is cached as
 * its JSON text; a success with any other result, or any failure, leaves an empty string.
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
class BannerSaveCallback implements ResultCallback {

    final BannerManager manager;

    BannerSaveCallback(BannerManager holder) {
        manager = holder;
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        // A non-JSONObject result is treated like a failure, so the cache never holds a stale
        // value after a bad response.
        if (result instanceof JSONObject) {
            StorageFactory.getStorage()
                    .putString(PreferenceKeys.BANNER_CACHE, result.toString());
        } else {
            StorageFactory.getStorage()
                    .putString(PreferenceKeys.BANNER_CACHE, "");
        }
    }

    @Override
    public void onFail(int requestId, Object result) {
        StorageFactory.getStorage()
                .putString(PreferenceKeys.BANNER_CACHE, "");
    }
}

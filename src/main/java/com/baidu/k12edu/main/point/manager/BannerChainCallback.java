/*
 * Wraps a caller's callback for a banner request. It writes the banner JSON into storage under the
 * banner cache key and then forwards the outcome. A result that is not a JSONObject counts as a
 * failure: the cache is set to an empty string and the caller gets onFail.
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
class BannerChainCallback implements ResultCallback {

    final BannerManager manager;
    final ResultCallback callback;

    BannerChainCallback(BannerManager holder, ResultCallback chain) {
        manager = holder;
        callback = chain;
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        // Only a parsed JSONObject is cached, so a string or null result clears the cache and is
        // reported as a failure even on a success path.
        if (result instanceof JSONObject) {
            StorageFactory.getStorage()
                    .putString(PreferenceKeys.BANNER_CACHE, result.toString());
            if (callback != null) {
                callback.onSuccess(requestId, result);
            }
        } else {
            StorageFactory.getStorage()
                    .putString(PreferenceKeys.BANNER_CACHE, "");
            if (callback != null) {
                callback.onFail(requestId, result);
            }
        }
    }

    @Override
    public void onFail(int requestId, Object result) {
        // The cache is cleared before the caller is told, so a caller that reads the cache in
        // onFail sees the empty value.
        StorageFactory.getStorage()
                .putString(PreferenceKeys.BANNER_CACHE, "");
        if (callback != null) {
            callback.onFail(requestId, result);
        }
    }
}

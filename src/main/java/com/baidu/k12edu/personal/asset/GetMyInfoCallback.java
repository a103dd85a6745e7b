/*
 * Delivers the user's asset summary and, when the request itself fails, falls back to the last
 * good response stored under my_info_cache. A fresh body is parsed only when parseErrorCode2
 * reports 0. It is then handed to the caller as a PersonalAssets and written to the cache, so this
 * class stores only bodies that parsed into base_info.
 */
package com.baidu.k12edu.personal.asset;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.asset.model.PersonalAssets;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class GetMyInfoCallback implements ResultCallback {
    final PersonalAssetsHelper owner;
    final ResultCallback callback;

    GetMyInfoCallback(PersonalAssetsHelper owner, final ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Object o) {
        PersonalAssets assets;
        try {
            if (!(o instanceof JSONObject)) {
                callback.onFail(-1000, null);
                return;
            }
            JSONObject obj = (JSONObject) o;
            int errorCode = PersonalAssetsHelper.parseErrorCode2(obj);
            // A non-zero code fails with the raw body attached and does not fall back to the
            // cache; this includes -1 when data or error is missing.
            if (errorCode != 0) {
                callback.onFail(errorCode, obj);
                return;
            }
            assets = owner.parseMyInfo2(obj);
            if (assets != null) {
                callback.onSuccess(0, assets);
                // The cache is written after the caller has been notified. obj.toString() produces
                // JSON text that onFail reads back with JSON.parseObject.
                StorageFactory.getStorage().putString("my_info_cache", obj.toString());
                return;
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-getMyInfo()", e.getMessage(),
                    o.toString());
            e.printStackTrace();
        }

        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int i, Object o) {
        PersonalAssets assets;
        // Stale cached data is reported with code 0, like fresh data. If the cached body no longer
        // parses into base_info, the caller receives onFail.
        String cache = StorageFactory.getStorage().getString("my_info_cache", null);
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject obj = JSON.parseObject(cache);
                assets = owner.parseMyInfo2(obj);
                if (assets != null) {
                    callback.onSuccess(0, assets);
                    return;
                }
            } catch (JSONException e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-onFail()", e.getMessage());
                e.printStackTrace();
            }
        }
        // Besides the parse failure described above, this is reached when nothing is cached or the
        // cached text is not valid JSON.
        callback.onFail(-1000, null);
    }
}

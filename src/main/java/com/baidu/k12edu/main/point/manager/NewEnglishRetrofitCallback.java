/*
 * Turns a Retrofit response into a NewEnglishTopEntity and reports it to the caller. It saves
 * progress on a separate thread first. Any result that is null, not a JSONObject, without a "data"
 * object, or that throws while parsing, ends in onFail with a null result. The chained callback is
 * used without a null check, so it must not be null.
 */
package com.baidu.k12edu.main.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.NewEnglishTopEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 基于Retrofit的请求回调处理
 *
 */
class NewEnglishRetrofitCallback implements ResultCallback {

    final NewEnglishManager manager;
    final ResultCallback callback;

    NewEnglishRetrofitCallback(NewEnglishManager manager, ResultCallback chain) {
        this.manager = manager;
        callback = chain;
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        if (result != null) {
            try {
                // A result of another type throws ClassCastException here, which the catch below
                // turns into onFail.
                JSONObject obj = (JSONObject) result;
                if (obj.containsKey("data")) {
                    JSONObject data_obj = obj.getJSONObject("data");
                    if (data_obj != null && data_obj instanceof JSONObject) {
                        NewEnglishTopEntity englishTopEntity = new NewEnglishTopEntity();
                        englishTopEntity.parseJSON(data_obj);
                        // 在单独线程中保存知识点数据
                        (new NewEnglishRetrofitSaveThread(this, englishTopEntity)).start();
                        // The save thread is already running, so the caller gets the entity
                        // without waiting for progress to be stored; the thread only reads its
                        // point list.
                        callback.onSuccess(requestId, englishTopEntity);
                    } else {
                        callback.onFail(requestId, null);
                    }
                } else {
                    // Without a data block the page shows its error view.
                    callback.onFail(requestId, null);
                }
            } catch (Exception e) {
                // Parse errors are reported with their message and printed after the caller has
                // been told of the failure.
                callback.onFail(requestId, null);
                ExceptionUploader.getInstance()
                        .uploadDetailMessage("NewEnglishManager-onSuccess()", e.getMessage());
                e.printStackTrace();
            }
        } else {
            callback.onFail(requestId, null);
        }
    }

    @Override
    public void onFail(int requestId, Object result) {
        // The failure detail is dropped; callers always get null.
        callback.onFail(requestId, null);
    }
}

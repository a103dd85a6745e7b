/*
 * Adapts the raw network result for GuFenManager. A JSON response is parsed into a GuFenEntity and
 * handed to the caller's onSuccess. A null response, a cast or parse failure, or a network failure
 * reaches the caller's onFail with the original response.
 */
package com.baidu.k12edu.main.paper.gufen.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.gufen.entity.GuFenEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class GuFenCallback implements ResultCallback {
    final GuFenManager manager;
    final ResultCallback callback;

    GuFenCallback(GuFenManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        if (callback != null && response != null) {
            try {
                JSONObject jsonData = (JSONObject) response;
                GuFenEntity jsonEntity = new GuFenEntity();
                jsonEntity.parse(jsonData);
                callback.onSuccess(statusCode, jsonEntity);
                return;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("GuFenManager-onSuccess()", e.getMessage());
                callback.onFail(statusCode, response);
                return;
            }
        }

        callback.onFail(statusCode, response);
    }

    @Override
    public void onFail(int statusCode, Object response) {
        callback.onFail(statusCode, response);
    }
}

/*
 * Turns the JSON response of a point-detail request into the manager's shared detail entity and
 * hands it to the caller's callback. A non-zero status is reported as failure code -1000. A
 * successful parse is reported as success, carrying the manager's entity. Anything else ends in
 * onFail with the original status and result: a non-JSONObject result, a parse returning false, or
 * an exception.
 */
package com.baidu.k12edu.page.point.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class Level3DetailCallback implements ResultCallback {
    final Level3PointDetailManager manager;
    final String code;
    final String detailCode;
    final ResultCallback callback;
    final String title;

    Level3DetailCallback(Level3PointDetailManager manager,ResultCallback callback,String code,String detailCode,String title) {
        this.manager = manager;
        this.callback = callback;
        this.code = code;
        this.detailCode = detailCode;
        this.title = title;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (this.callback != null) {
            if (result instanceof JSONObject) {
                JSONObject objectResult = (JSONObject) result;
                try {
                    // The status reader returns -1 when "status" is absent, so a response without
                    // a status block also fails here.
                    if (Level3PointDetailManager.getStatusCode(objectResult) != 0) {
                        callback.onFail(-1000, objectResult);
                        return;
                    }
                    JSONObject objectData = objectResult.getJSONObject("data");
                    // Fills the entity owned by the manager, so every load on the same manager
                    // overwrites the object earlier callers received.
                    if (this.manager.pointDetailEntity.parseJSON(this.code, this.detailCode, this.title, objectData)) {
                        this.callback.onSuccess(statusCode, this.manager.pointDetailEntity);
                        return;
                    }
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("Level3PointDetailManager-getDataFromServer()", e.getMessage());
                    e.printStackTrace();
                }
            }
            // Reached after a logged exception, a false parse or a non-JSONObject result; with a
            // null callback nothing is reported at all.
            this.callback.onFail(statusCode, result);
        }
    }

    @Override
    public void onFail(int statusCode, Object result) {
        if (this.callback != null) {
            this.callback.onFail(statusCode, result);
        }
    }
}

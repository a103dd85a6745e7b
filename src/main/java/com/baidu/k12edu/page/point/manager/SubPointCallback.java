/*
 * Checks the response of a second-level point list request and parses it into the manager's shared
 * Level2PointListEntity, then reports it to the caller. A non-zero or missing status gives onFail
 * with -1000 and the response. Otherwise the "ret" array under "data" is parsed with the requested
 * code and title. A false parse, a non-JSONObject result or an exception ends in onFail with the
 * original status and result.
 */
package com.baidu.k12edu.page.point.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class SubPointCallback implements ResultCallback {
    final SubPointManager manager;
    final ResultCallback callback;
    final String code;
    final String title;

    SubPointCallback(SubPointManager manager,ResultCallback callback,String code,String title) {
        this.manager = manager;
        this.callback = callback;
        this.code = code;
        this.title = title;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (this.callback != null) {
            if (result instanceof JSONObject) {
                JSONObject objectResult = (JSONObject) result;
                try {
                    if (SubPointManager.getStatusCode(objectResult) != 0) {
                        this.callback.onFail(-1000, objectResult);
                        return;
                    }
                    JSONObject objectData = objectResult.getJSONObject("data");
                    // If "data" is absent, objectData is null and this line throws; the catch logs
                    // it and the request fails below.
                    JSONArray jsonRet = objectData.getJSONArray("ret");
                    // The manager's entity is reused, so each load replaces the list earlier
                    // callers were given.
                    if (this.manager.subPointEntity.parseJSON(this.code, this.title, jsonRet)) {
                        this.callback.onSuccess(statusCode, this.manager.subPointEntity);
                        return;
                    }
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("SubPointManager-getDataFromServer()", e.getMessage());
                    e.printStackTrace();
                }
            }
            this.callback.onFail(statusCode, result);
        }
    }

    @Override
    public void onFail(int statusCode, Object result) {
        this.callback.onFail(statusCode, result);
    }
}

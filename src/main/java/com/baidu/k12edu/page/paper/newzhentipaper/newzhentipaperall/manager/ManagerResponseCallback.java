/*
 * Sits between the network layer and the caller's callback. The raw string reply is parsed as JSON
 * and turned into a PaperListResponse by PaperListManager.parseResponse. The result is then
 * forwarded as a success, or as a failure when parsing gives null or throws. Exceptions are
 * reported together with the raw body and the request URL string.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperall.model.PaperListResponse;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class ManagerResponseCallback implements ResultCallback {
    final PaperListManager manager;
    final ResultCallback callback;
    final String requestUrl;

    ManagerResponseCallback(PaperListManager manager, ResultCallback callback,String requestUrl) {
        this.manager = manager;
        this.callback = callback;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onSuccess(int code, Object object) {
        // With no callback or a null body nothing happens, so the caller is not notified in that
        // case.
        if (callback != null && object != null) {
            try {
                JSONObject json = new JSONObject();
                json = JSONObject.parseObject(object.toString());
                PaperListResponse response = manager.parseResponse(json);
                if (response != null) {
                    callback.onSuccess(code, response);
                } else {
                    // response is null on this branch, so the caller's onFail receives null.
                    callback.onFail(code, response);
                }
            } catch (Exception e) {
                String fullMethodName = PaperListManager.TAG + "-getDataFromServer()";
                String exceptionMessage = e.getMessage();
                ExceptionUploader.getInstance().uploadDetailMessage(fullMethodName, exceptionMessage, object.toString(), requestUrl);
                e.printStackTrace();
                callback.onFail(code, null);
            }
        }
    }

    @Override
    public void onFail(int code, Object object) {
        if (callback != null) {
            callback.onFail(code, object);
        }
    }

}

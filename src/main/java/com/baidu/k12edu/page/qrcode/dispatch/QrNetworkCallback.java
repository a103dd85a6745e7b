/*
 * Adapts a network ResultCallback so the caller gets a parsed QrResult. onSuccess runs a
 * JSONObject body through QrDispatcher.parseServerObject and passes a non-null result to
 * onSuccess. A null result, a body that is not a JSONObject, or an exception becomes onFail. Every
 * failure reaches the wrapped callback with null data, so the original error payload is not passed
 * on.
 */
package com.baidu.k12edu.page.qrcode.dispatch;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.qrcode.model.QrResult;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class QrNetworkCallback implements ResultCallback {
    final QrNetworkManager owner;
    final ResultCallback callback;

    QrNetworkCallback(QrNetworkManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            try {
                QrResult payload = QrDispatcher.parseServerObject(jsonObject);
                if (payload == null) {
                    callback.onFail(code, null);
                    return;
                } else {
                    callback.onSuccess(code, payload);
                    return;
                }
            } catch (Exception e) {
                callback.onFail(code, null);
                ExceptionUploader.getInstance().uploadDetailMessage("NetworkManger-getDataFromServer()", e.getMessage());
                e.printStackTrace();
                return;
            }
        }

        // Reached only when data is not a JSONObject, including when it is null.
        callback.onFail(code, null);
    }

    @Override
    public void onFail(int code, Object data) {
        callback.onFail(code, null);
    }
}

/*
 * Reads the upload reply for DataSender: the caller sees success only when the reply is a JSON
 * object whose status object has code 0.
 */
package com.baidu.commonx.ulog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class SendCallback implements ResultCallback {

    final DataSender sender;

    final ResultCallback callback;

    SendCallback(DataSender dataSender, ResultCallback resultCallback) {
        sender = dataSender;
        callback = resultCallback;
    }

    @Override
    public void onSuccess(int code, Object obj) {

        // 上传成功 清除数据库记录
        if (obj instanceof JSONObject) {
            JSONObject response = (JSONObject) obj;

            try {
                // A missing status object makes the next read throw; the error is reported and
                // control falls through to the failure below.
                JSONObject status = response.getJSONObject(DataSender.KEY_STATUS);
                int err_code = status.getIntValue("code");

                if (err_code == 0) {
                    callback.onSuccess(code, obj);
                    return;
                }

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "PersonalSettingsManager-sendRecord()", e.getMessage());
                e.printStackTrace();

            }
        }

        // Any other successful reply, such as a non-JSON body, a missing status or a nonzero code,
        // is passed on as failure code -1000 with the raw object.
        callback.onFail(-1000, obj);
    }

    @Override
    public void onFail(int code, Object obj) {
        // Network failures keep their original code when they are passed on.
        if (callback != null) {
            callback.onFail(code, obj);
        }
    }
}

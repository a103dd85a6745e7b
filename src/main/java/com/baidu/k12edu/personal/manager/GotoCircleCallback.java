/*
 * Turns a network response into a call on the caller's ResultCallback, using the on_off flag read
 * from the response's data object.
 */
package com.baidu.k12edu.personal.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class GotoCircleCallback implements ResultCallback {
    final PersonalSettingsManager manager;
    final ResultCallback callback;

    GotoCircleCallback(PersonalSettingsManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data instanceof JSONObject) {
            JSONObject resp = (JSONObject) data;
            try {
                // If the data object is missing, getJSONObject returns null and the chained call
                // throws into the catch; a missing on_off reads as 0, and the flag is passed as
                // the code argument.
                int onOff = resp.getJSONObject(PersonalSettingsManager.DATA).getIntValue("on_off");
                callback.onSuccess(onOff, callback);
                return;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalSettingsManager-gotoCircle()",
                        e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached when data is not a JSONObject or parsing threw; the raw data is passed on with
        // code -1000.
        callback.onFail(-1000, data);
    }

    @Override
    public void onFail(int code, Object data) {
        if (callback != null) {
            callback.onFail(code, data);
        }
    }
}

/*
 * Maps the collectHead reply onto the caller's callback: data.error.code 0 becomes onSuccess(0,
 * null), and any other code becomes onFail with that code.
 */
package com.baidu.k12edu.personal.asset;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class CollectHeadCallback implements ResultCallback {
    final PersonalAssetsHelper helper;
    final ResultCallback callback;

    CollectHeadCallback(PersonalAssetsHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Object o) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            try {
                JSONObject data = obj.getJSONObject(ResponseKeys.DATA_KEY);
                JSONObject errorObj = data.getJSONObject(ResponseKeys.ERROR_KEY);
                int code = errorObj.getIntValue(ResponseKeys.CODE_KEY);
                if (code == 0) {
                    callback.onSuccess(0, null);
                    return;
                } else {
                    callback.onFail(code, null);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-collectHead()", e.getMessage());
                e.printStackTrace();
            }
        }
        // Non-JSONObject bodies and parse exceptions end here with -1000, for example a missing
        // data or error object that makes getJSONObject return null.
        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int i, Object o) {
        // Transport failures drop the incoming code and object and report -1000.
        callback.onFail(-1000, null);
    }
}

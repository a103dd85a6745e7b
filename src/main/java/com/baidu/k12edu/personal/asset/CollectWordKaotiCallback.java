/*
 * Checks the reply to a favourite operation. Unlike the other callbacks here, it hands the caller
 * the original response code and body on both success and failure. A non-zero result from
 * parseErrorCode2 fails with that code and the body, including -1 when data or error is missing.
 */
package com.baidu.k12edu.personal.asset;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class CollectWordKaotiCallback implements ResultCallback {
    final PersonalAssetsHelper helper;
    final ResultCallback callback;

    CollectWordKaotiCallback(PersonalAssetsHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int i, Object o) {
        // A null caller callback is allowed here, and the response is then dropped.
        if (callback == null) {
            return;
        }
        try {
            if (o instanceof JSONObject) {
                JSONObject obj = (JSONObject) o;
                int errorCode = PersonalAssetsHelper.parseErrorCode2(obj);
                if (errorCode != 0) {
                    // 直接返回错误
                    callback.onFail(errorCode, obj);
                    return;
                }
                if(obj == null){
                    callback.onFail(i, o);
                    return;
                }
                JSONObject data = obj.getJSONObject(ResponseKeys.DATA_KEY);
                if(data == null){
                    callback.onFail(i, o);
                    return;
                }
                // getIntValue yields 0 for a missing ret, so a reply without ret counts as
                // success, as does ret 1. Any other value falls through to onFail(i, o).
                final int ret = data.getIntValue(ResponseKeys.RET_KEY);
                if(ret == 1 || ret == 0) {
                    callback.onSuccess(i, o);
                    return;
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-collectWordKaoti()", e.getMessage());
           Logger2.error("PersonalAssetsHelper", e.getMessage(), e);
        }
        callback.onFail(i, o);
    }

    @Override
    public void onFail(int i, Object o) {
        if (callback != null) {
            callback.onFail(i, o);
        }
    }
}

/*
 * Unwraps a response envelope for the wrapped callback. data.error.code decides the outcome, and
 * on code 0 only the data.ret object is passed on.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class RetUnwrapCallback implements ResultCallback {
    final KaotiDetailManager owner;
    final ResultCallback delegate;

    RetUnwrapCallback(KaotiDetailManager owner, ResultCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (delegate != null) {
            if (result instanceof JSONObject) {
                JSONObject obj = (JSONObject) result;
                try {
                    JSONObject data = obj.getJSONObject("data");
                    JSONObject error = data.getJSONObject("error");
                    // getIntValue yields 0 when code is absent, so an error object without a code
                    // counts as success.
                    int code = error.getIntValue("code");
                    if (code == 0) {
                        JSONObject ret = data.getJSONObject("ret");
                        delegate.onSuccess(statusCode, ret);
                        return;
                    }
                    // A nonzero code goes out as the failure status, with the whole original
                    // result as the payload.
                    delegate.onFail(code, result);
                    return;
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "KaotiDetailManager-onSuccess13()", e.getMessage());
                    e.printStackTrace();
                }
            }
            // Reached when the result is not a JSONObject or a lookup threw (e.g. data or error
            // missing); it reports -1000 with no payload.
            delegate.onFail(-1000, null);
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (delegate != null) {
            delegate.onFail(statusCode, error);
        }
    }
}

/*
 * Reads a wealth value from a status/data response for an ISingleLoadDataListener. A status.code
 * of 0 means success and data.wealth is delivered; any other code is reported as the failure.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

class WealthLoadCallback implements ResultCallback {
    final ISingleLoadDataListener listener;
    final KaotiDetailManager owner;

    WealthLoadCallback(KaotiDetailManager owner, ISingleLoadDataListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        // Starts at -1, so a missing status object, or a throw before the status is read, fails
        // with -1.
        int code = -1;
        try {
            // Checked inside the try, so a null listener returns before any parsing.
            if (listener == null) {
                return;
            }
            JSONObject object = (JSONObject) result;
            JSONObject status = object.getJSONObject("status");
            if (status != null) {
                code = status.getIntValue("code");
            }
            if (code == 0) {
                JSONObject data = object.getJSONObject("data");
                int value = data.getIntValue("wealth");
                // A wealth of 0, or an absent field (which getIntValue reads as 0), is delivered
                // as -1; a wealth of 35 stays 35.
                if (value == 0) {
                    value = -1;
                }
                listener.onDataLoaded(value);
            } else {
                listener.onLoadFailed(code);
            }
        } catch (Exception e) {
            // Uses the code reached so far, e.g. 0 when the status was fine but data was missing.
            listener.onLoadFailed(code);
            ExceptionUploader.getInstance().uploadDetailMessage(
                    "KaotiDetailManager-onSuccess()", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}

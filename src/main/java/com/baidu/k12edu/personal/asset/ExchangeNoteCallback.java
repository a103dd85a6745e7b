/*
 * Turns the note-exchange reply into either a bill check or a failure. A non-zero data.error.code
 * is passed to onFail. Code 0 with a non-empty data.ret.bill_id starts polling via startCheckBill,
 * whose outcome later reaches this same caller callback.
 */
package com.baidu.k12edu.personal.asset;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class ExchangeNoteCallback implements ResultCallback {
    final PersonalAssetsHelper helper;
    final ResultCallback callback;

    ExchangeNoteCallback(PersonalAssetsHelper helper, ResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int i, Object o) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            try {
                JSONObject data = obj.getJSONObject(ResponseKeys.DATA_KEY);
                JSONObject ret = data.getJSONObject(ResponseKeys.RET_KEY);

                JSONObject errorObj = data.getJSONObject(ResponseKeys.ERROR_KEY);
                int code = errorObj.getIntValue(ResponseKeys.CODE_KEY);
                if (code != 0) {
                    callback.onFail(code, null);
                    return;
                }
                // A missing ret object throws here and ends in onFail(-1000), and an empty bill_id
                // ends there too.
                String billId = ret.getString(ResponseKeys.BILL_ID_KEY);
                if (!TextUtils.isEmpty(billId)) {
                    helper.startCheckBill(billId, callback);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-exchangeNote()", e.getMessage());
                e.printStackTrace();
            }
        }
        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int i, Object o) {
        // Transport failures are reported as -1000, whatever code arrived.
        callback.onFail(-1000, null);
    }
}

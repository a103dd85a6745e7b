/*
 * Handles the high-frequency-word exchange reply. Code 0 with a bill_id starts bill polling
 * through startCheckBill, code 1009 is reported as onSuccess(1009, null), and other codes fail
 * with their own value. The request URL is kept so that exception reports carry it.
 */
package com.baidu.k12edu.personal.asset;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class ExchangeHighFreqWordCallback implements ResultCallback {
    final PersonalAssetsHelper helper;
    final ResultCallback callback;
    final String url;

    ExchangeHighFreqWordCallback(PersonalAssetsHelper helper, ResultCallback callback,
            String url) {
        this.helper = helper;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(int i, Object o) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            try {
                JSONObject data = obj.getJSONObject(ResponseKeys.DATA_KEY);
                // ret is fetched before the code check but is used only on code 0. If it is
                // missing then, the NullPointerException is caught and the caller gets -1000.
                JSONObject ret = data.getJSONObject(ResponseKeys.RET_KEY);

                JSONObject errorObj = data.getJSONObject(ResponseKeys.ERROR_KEY);
                int code = errorObj.getIntValue(ResponseKeys.CODE_KEY);
                // Code 0 with an empty or missing bill_id leaves this branch without returning and
                // ends in onFail(-1000).
                if (code == 0) {
                    String billId = ret.getString(ResponseKeys.BILL_ID_KEY);
                    if (!TextUtils.isEmpty(billId)) {
                        helper.startCheckBill(billId, callback);
                        return;
                    }
                } else if (code == 1009) {
                    callback.onSuccess(1009, null);
                    return;
                } else {
                    callback.onFail(code, null);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-exchangeHighFreqWord()", e.getMessage(),
                        url);
                e.printStackTrace();
            }
        }
        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int i, Object o) {
        callback.onFail(-1000, null);
    }
}

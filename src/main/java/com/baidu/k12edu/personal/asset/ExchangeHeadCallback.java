/*
 * Handles the response to a head exchange request in the same way as a gift exchange. The
 * response's data.error.code is checked first, and any nonzero value goes straight to the caller
 * as the failure code. With code 0 and a nonempty data.ret.bill_id, the caller's callback is
 * passed to PersonalAssetsHelper.startCheckBill, which then owns the result.
 */
package com.baidu.k12edu.personal.asset;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class ExchangeHeadCallback implements ResultCallback {

    final PersonalAssetsHelper helper;
    final ResultCallback callback;

    ExchangeHeadCallback(PersonalAssetsHelper helper, ResultCallback callback) {

        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {

        if (obj instanceof JSONObject) {
            JSONObject responseJson = (JSONObject) obj;
            try {
                // 1. 解析正确码
                JSONObject data = responseJson.getJSONObject("data");
                JSONObject ret = data.getJSONObject("ret");
                // 2. 检查接口内部错误情况
                int errCode = data.getJSONObject("error").getIntValue("code");
                // A missing "data" or "error" object throws, is caught below and becomes -1000.
                if (errCode != 0) {
                    // 兑换头像失败
                    callback.onFail(errCode, null);
                    return;
                }

                String billId = ret.getString("bill_id");
                // 3. 兑换异步校验
                if (! TextUtils.isEmpty(billId)) {
                    helper.startCheckBill(billId, callback);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-exchangeHead()", e.getMessage());
                e.printStackTrace();
            }
        }
        // Every path that neither failed with a server code nor started the bill check ends here
        // with -1000.
        callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int requestCode, Object obj) {
        callback.onFail(-1000, null);
    }
}

/*
 * Interprets one bill-status response fetched by BillCheckTask and decides among success, another
 * delayed query and failure. The decision rests on data.error.code: 1002 and 1009 give
 * onSuccess(0, null), 1001 asks PersonalAssetsHelper.checkBill for the next attempt, and any other
 * code goes to onFail with that code.
 */
package com.baidu.k12edu.personal.asset;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class BillCheckCallback implements ResultCallback {
    final BillCheckTask task;

    BillCheckCallback(BillCheckTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int i, Object o) {
        if (o instanceof JSONObject) {
            JSONObject obj = (JSONObject) o;
            try {
                JSONObject ret = obj.getJSONObject(ResponseKeys.DATA_KEY);
                ret = ret.getJSONObject(ResponseKeys.ERROR_KEY);
                int errorCode = ret.getIntValue(ResponseKeys.CODE_KEY);
                if (errorCode != 1002 &&
                        errorCode != 1009
                        ) {
                    // 1001 时延时重新查询账单
                    if (errorCode == 1001) {
                        // retryCount starts at 1, so a third 1001 requests attempt 4, which is
                        // beyond the three delays and ends in onFail(-1000) inside checkBill.
                        int nextRetry = task.retryCount + 1;
                        task.helper.checkBill(task.billId, nextRetry, task.callback);
                    } else {
                        task.callback.onFail(errorCode, null);
                    }
                } else {
                    task.callback.onSuccess(0, null);
                }
                return;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("PersonalAssetsHelper-" +
                        "checkBill()", e.getMessage());
                e.printStackTrace();
            }
        }
        // Reached when the body is not a JSONObject or parsing threw, for example when a missing
        // data or error object makes getJSONObject return null.
        task.callback.onFail(-1000, null);
    }

    @Override
    public void onFail(int i, Object o) {
        task.callback.onFail(-1000, null);
    }
}

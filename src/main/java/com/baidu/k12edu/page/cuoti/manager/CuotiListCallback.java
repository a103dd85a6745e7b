/*
 * Turns the raw network response for a cuoti list request into a CuotiListPage for the caller's
 * callback. It checks the error code, takes data.ret, parses it into the manager's shared
 * cuotiList and reports success with that page, while every other path ends in onFail. The page
 * value decides whether the manager's list starts fresh or keeps growing across calls.
 */
package com.baidu.k12edu.page.cuoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.cuoti.entity.CuotiListPage;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class CuotiListCallback implements ResultCallback {

    final CuotiListManager manager;
    final ResultCallback callback;
    final int page;
    final String statKey;

    CuotiListCallback(CuotiListManager manager, ResultCallback callback, int page, String statKey) {
        this.manager = manager;
        this.callback = callback;
        this.page = page;
        this.statKey = statKey;
    }

    @Override
    public void onSuccess(int arg, Object data) {
        // With no callback, the response is dropped without parsing.
        if (null != callback) {
            do {
                if (data instanceof JSONObject) {

                    try {

                        JSONObject jsonObject = (JSONObject) data;
                        int error = CuotiListManager.parseErrorCode(jsonObject);

                        // Only code 1 counts as a server error; the -1 returned for a missing
                        // error block goes on to parsing.
                        if (error == 1) {

                            callback.onFail(error, data);
                            return;

                        }

                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        JSONObject retJson = dataJson.getJSONObject("ret");

                        // Parse CuotiListPage
                        if (page == 0 || null == manager.cuotiList) {
                            manager.cuotiList = new CuotiListPage();
                        }
                        if (manager.cuotiList.parse(retJson)) {
                            callback.onSuccess(arg, manager.cuotiList);
                            return;
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        // The exception is reported under statKey, and control then falls through
                        // to onFail, so the caller still gets a failure.
                        ExceptionUploader.getInstance().uploadDetailMessage("CuotiListManager-onSuccess()",
                                e.getMessage(),this.statKey);

                    }

                }
            } while (false);
            // Reached for non-JSON data, a false parse result or a caught exception, and passes on
            // the original arg and data.
            callback.onFail(arg, data);
        }
    }

    @Override
    public void onFail(int code, Object data) {
        callback.onFail(code, data);
    }
}

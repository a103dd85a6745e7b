/*
 * Turns the raw network result into a PredictionData for the caller's ResultCallback. On success
 * it expects a JSONObject whose "data" object holds "trend" and "question_list" arrays, parses
 * both through PredictionManager and forwards the result. A result that is not a JSONObject, or
 * any exception while parsing, becomes onFail with the original object; exceptions are also sent
 * to ExceptionUploader.
 */
package com.baidu.k12edu.page.prediction.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.prediction.model.PredictionData;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class PredictionCallback implements ResultCallback {
    final PredictionManager manager;
    final ResultCallback callback;

    PredictionCallback(PredictionManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // When there is no callback, both success and failure are dropped silently.
        if (callback != null) {

            if (obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) obj;
                try {
                    // A missing "data" object makes the next getJSONArray call throw, which lands
                    // in the catch below.
                    JSONObject dataObj = jsonObject.getJSONObject("data");

                    PredictionData data = new PredictionData();
                    data.trend = manager.parseTrend(dataObj.getJSONArray("trend"));
                    data.questionList = manager.parseQuestions(dataObj.getJSONArray("question_list"));

                    callback.onSuccess(code, data);
                    // The return skips the onFail below; that onFail handles both the non-JSON
                    // path and the exception path.
                    return;
                } catch (Exception e) {
                    ExceptionUploader.getInstance().uploadDetailMessage("PredictionManager-getDataFromServer()", e.getMessage());
                    e.printStackTrace();
                }
            }

            callback.onFail(code, obj);
        }
    }

    @Override
    public void onFail(int code, Object obj) {
        if (callback != null) {
            callback.onFail(code, obj);
        }
    }
}

/*
 * Turns the exam-list network reply into SchoolExamEntity objects and hands them to the caller's
 * ResultListener. The raw response is parsed as JSON, the "data" object's "paper" array goes
 * through SchoolExamManager.parseExamList, and only the TYPE_YICUO mode also reports
 * "paper_count". Every other outcome, including failures and parse exceptions, reports a null
 * result with the same task id.
 */
package com.baidu.k12edu.page.paper.historyexam.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.base.app.ResultListener;
import com.baidu.k12edu.page.paper.historyexam.HistoryExamsActivity;
import com.baidu.k12edu.page.paper.historyexam.entity.SchoolExamEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.util.ArrayList;
import java.util.List;

class ExamListCallback implements ResultCallback {
    final ResultListener callback;
    /**
     * The same test type that was sent with the request, so parsing follows the matching mode.
     */
    final String paperType;
    final SchoolExamManager manager;

    ExamListCallback(SchoolExamManager manager, ResultListener callback, String paperType) {
        this.manager = manager;
        this.callback = callback;
        this.paperType = paperType;
    }

    @Override
    public void onSuccess(final int taskId, Object response) {
        if (response != null) {
            try {
                // An empty body is treated as no data and returns null without being parsed.
                if (TextUtils.isEmpty(response.toString())) {
                    callback.onResult(taskId, null);
                    return;
                }
                JSONObject rootJson = new JSONObject();
                rootJson = JSONObject.parseObject(response.toString());
                // If "data" is absent, this is null and the next line throws; the catch below then
                // reports a null result.
                JSONObject dataJson = rootJson.getJSONObject("data");
                if (dataJson.containsKey("paper")) {
                    JSONArray paperArray = dataJson.getJSONArray("paper");
                    List<SchoolExamEntity> dataList = new ArrayList<SchoolExamEntity>();
                    manager.parseExamList(paperType, paperArray, dataList);

                    // Stays 0 unless the type is TYPE_YICUO, so other modes always get 0 as the
                    // extra.
                    int totalNumber = 0;
                    if (HistoryExamsActivity.TYPE_YICUO.equals(paperType)) {
                        totalNumber = dataJson.getIntValue("paper_count");
                    }
                    callback.onResultWithExtra(taskId, dataList, Integer.valueOf(totalNumber));
                    return;
                }
            } catch (Exception e) {
                String desc = SchoolExamManager.logTag + "-" + "onSuccess()";
                // Uploads the method tag, the exception message and the full raw response for
                // diagnosis.
                ExceptionUploader.getInstance().uploadDetailMessage(desc, e.getMessage(), response.toString());
                e.printStackTrace();
            }
        }
        // Reached for a null response, for a "data" object without "paper", and after any caught
        // exception.
        callback.onResult(taskId, null);
    }

    @Override
    public void onFail(int taskId, Object msg) {
        callback.onResult(taskId, null);
    }

}

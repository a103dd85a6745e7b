/*
 * Sits between the network layer and a caller's callback. A JSONObject response is parsed by
 * HistoryPaperManager.parseGroups, wrapped in a HistoryPaperResult and passed on, while a
 * transport failure is forwarded unchanged.
 */
package com.baidu.k12edu.main.paper.historypaper.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.historypaper.model.ExamGroup;
import com.baidu.k12edu.main.paper.historypaper.model.HistoryPaperResult;

import java.util.ArrayList;

class HistoryPaperCallback implements ResultCallback {
    final HistoryPaperManager manager;
    final ResultCallback callback;

    HistoryPaperCallback(HistoryPaperManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        ArrayList<ExamGroup> groups = null;
        boolean isSuccess = false;
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            groups = manager.parseGroups(jsonObject);
            // A null or an empty group list counts as failure, so the caller's onFail still
            // receives a result object whose groups may be null.
            if (groups != null && !groups.isEmpty()) {
                isSuccess = true;
            }
        }
        HistoryPaperResult result = new HistoryPaperResult();
        result.groups = groups;
        if (callback != null) {
            if (isSuccess) {
                callback.onSuccess(requestCode, result);
            } else {
                callback.onFail(requestCode, result);
            }
        }
    }

    @Override
    public void onFail(int requestCode, Object data) {
        // The raw failure data goes through here, not a HistoryPaperResult.
        if (callback != null) {
            callback.onFail(requestCode, data);
        }
    }
}

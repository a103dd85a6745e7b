/*
 * Adapts a question-list response for an IListLoadDataListener. The owner's parseQuestionList
 * yields the rows and parseQueTotal the total; a non-empty list reaches onDataLoaded, and any
 * other outcome reaches onLoadFailed with the HTTP status.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

class ListLoadCallback implements ResultCallback {
    final IListLoadDataListener listener;
    /**
     * Passed along with exception uploads as extra detail about the request.
     */
    final String detail;
    final KaotiDetailManager owner;

    ListLoadCallback(KaotiDetailManager owner, IListLoadDataListener listener, String detail) {
        this.owner = owner;
        this.listener = listener;
        this.detail = detail;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener != null) {
            try {
                if (result instanceof JSONObject) {
                    ArrayList data = owner.parseQuestionList(
                            (JSONObject) result);
                    int total = owner.parseQueTotal((JSONObject) result);
                    if (data != null && !data.isEmpty()) {
                        // With a total of 0 the list length is used instead, e.g. 8 rows report a
                        // total of 8.
                        if (total == 0) {
                            total = data.size();
                        }
                        listener.onDataLoaded(data, total, null);
                        return;
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailManager-onSuccess11()",
                        e.getMessage(), detail);
                Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            }
            listener.onLoadFailed(statusCode);
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}

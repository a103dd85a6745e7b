/*
 * Adapts the network reply for ExamItemManager.getExamData. A JSONObject reply is parsed by the
 * manager, and the caller gets onSuccess only for a non-empty list; otherwise it gets onFail with
 * the null or empty list. A network failure passes through unchanged with its errno and object.
 */
package com.baidu.k12edu.main.examination.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.examination.model.ExamCourse;

import java.util.ArrayList;

class ExamLoadCallback implements ResultCallback {

    final ExamItemManager manager;
    final ResultCallback callback;

    ExamLoadCallback(ExamItemManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void onSuccess(int status, Object obj) {

        boolean hasData = false;
        ArrayList<ExamCourse> list = null;
        // A reply of any other type skips parsing and is reported as a failure with a null list.
        if (obj instanceof JSONObject) {
            list = manager.parseExamList2((JSONObject)obj);
            if (list != null && !list.isEmpty()) {
                hasData = true;
            }
        }
        // A null caller callback makes both outcomes silent.
        if (callback != null) {
            if (hasData) {
                callback.onSuccess(status, list);
            } else {
                callback.onFail(status, list);
            }
        }
    }

    public void onFail(int errno, Object obj) {
        if (callback != null)
            callback.onFail(errno, obj);
    }
}

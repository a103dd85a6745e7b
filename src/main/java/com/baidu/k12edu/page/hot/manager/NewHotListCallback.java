/*
 * Turns a string response for the course rank into a HotKnowledgeList and forwards it to the
 * caller's ResultCallback. On success the body is reparsed as JSON and handed to
 * HotKnowledgeList.parseJSON, and the filled list becomes onSuccess's data. Parse errors are
 * uploaded along with the raw body and the request description, and the caller then gets onFail
 * with the raw data. Network failures are passed through unchanged.
 */
package com.baidu.k12edu.page.hot.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.hot.model.HotKnowledgeList;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class NewHotListCallback implements ResultCallback {
    final NewHotListManager manager;
    final ResultCallback callback;
    /**
     * The request URL and course id as text, used only as context in the error upload.
     */
    final String requestTag;

    NewHotListCallback(NewHotListManager manager, ResultCallback callback, final String taskDescription) {
        this.manager = manager;
        this.callback = callback;
        this.requestTag = taskDescription;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        // With null data or a null callback, the caller is not notified at all.
        if (callback != null && data != null) {
            try {
                JSONObject json = new JSONObject();
                json = JSONObject.parseObject(data.toString());

                HotKnowledgeList retList = new HotKnowledgeList();
                // A reply whose "data" is missing or is not an array leaves kpoints empty, and
                // that empty list is still delivered through onSuccess.
                retList.parseJSON(json);

                boolean bResult = (retList != null);
                if (bResult) {
                    callback.onSuccess(statusCode, retList);
                } else {
                    callback.onFail(statusCode, retList);
                }
            } catch (Exception e) {
                // The raw response and request description are uploaded with the error. The
                // caller's callback is notified of the failure.
                ExceptionUploader.getInstance().uploadDetailMessage("NewHotListManager-getDataFromServer()",
                        e.getMessage(), data.toString(), requestTag);
                e.printStackTrace();
                callback.onFail(statusCode, data);
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object data) {
        if (callback != null) {
            callback.onFail(statusCode, data);
        }
    }
}

/*
 * Turns the raw reply of the my-note catalog request into a YearlyNoteListEntity and forwards it
 * to the caller's callback. A status code of 1 is reported as a failure carrying the whole reply.
 * When data.ret is a JSON array, an empty entity is passed as success. When it is an object, it is
 * parsed into the entity. Any other shape, or an exception while parsing, becomes onFail with the
 * original code and response. A reply that is not a JSONObject, or one that arrives with a null
 * callback, ends with no call at all.
 */
package com.baidu.k12edu.page.note.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.entity.YearlyNoteListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 我的“我的笔记”列表 callback
 */

class MyNoteListCallback implements ResultCallback {

    final MyNoteListManager owner;
    final ResultCallback callback;

    MyNoteListCallback(MyNoteListManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int code, Object response) {
        if (callback != null && response instanceof JSONObject) {
            JSONObject data = (JSONObject) response;
            try {
                // parseStatusCode yields -1 when there is no status block, so only an explicit
                // code of 1 takes this early failure path.
                int statusCode = MyNoteListManager.parseStatusCode(data);
                if (statusCode == 1) {
                    callback.onFail(1, data);
                    return;
                }
                JSONObject jsonObject = data.getJSONObject("data");
                if (jsonObject != null) {
                    Object ret = jsonObject.get("ret");
                    // Tested before the object lookup so that an array-shaped ret counts as an
                    // empty result and never reaches the object branch.
                    if (ret instanceof JSONArray) {
                        // ret为数组时返回空对象
                        YearlyNoteListEntity entity = new YearlyNoteListEntity();
                        callback.onSuccess(code, entity);
                        return;
                    }
                    JSONObject jsonData = jsonObject.getJSONObject("ret");
                    if (jsonData != null) {
                        YearlyNoteListEntity entity = new YearlyNoteListEntity();
                        entity.parseJSON(jsonData);
                        callback.onSuccess(code, entity);
                        return;
                    }
                }
                callback.onFail(code, response);
            } catch (Exception e) {
                // The tag names the manager method that issued the request, so uploaded reports
                // point at the request rather than this class.
                ExceptionUploader.getInstance().uploadDetailMessage("MyNoteListManager-getDataFromServer()", e.getMessage());
                e.printStackTrace();
                callback.onFail(code, response);
            }
        }
    }

    @Override
    public void onFail(int code, Object response) {
        // Network-level failures are forwarded unchanged with the requester's code and payload.
        callback.onFail(code, response);
    }
}

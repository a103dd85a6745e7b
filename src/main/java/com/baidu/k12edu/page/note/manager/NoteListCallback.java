/*
 * Turns the reply of the note list request into a NoteListEntity parsed from data.ret and passes
 * it to the caller. A missing data or ret object, or a parse exception, is reported through onFail
 * with a null payload rather than the reply. A reply that is not a JSONObject, or one that arrives
 * with a null callback, produces no call.
 */
package com.baidu.k12edu.page.note.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.entity.NoteListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 获取笔记列表 callback
 */

class NoteListCallback implements ResultCallback {

    final NoteListManager owner;
    final ResultCallback callback;

    NoteListCallback(NoteListManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int flag, Object response) {
        if (callback != null && response instanceof JSONObject) {
            JSONObject data = (JSONObject) response;
            try {
                JSONObject dataJSON = data.getJSONObject("data");
                if (dataJSON != null) {
                    JSONObject jsonData = dataJSON.getJSONObject("ret");
                    if (jsonData != null) {
                        NoteListEntity entity = new NoteListEntity();
                        entity.parseJSON(jsonData);
                        callback.onSuccess(flag, entity);
                        return;
                    }
                }
                // The payload is null here, unlike MyNoteListCallback, so callers of this list
                // never see the raw reply on failure.
                callback.onFail(flag, null);
            } catch (Exception e) {
                // The full reply text is uploaded alongside the message, so a malformed reply can
                // be inspected from the report.
                ExceptionUploader.getInstance().uploadDetailMessage("NoteListManager-getDataFromServer()",
                        e.getMessage(), response.toString());
                e.printStackTrace();
                callback.onFail(flag, null);
            }
        }
    }

    @Override
    public void onFail(int flag, Object response) {
        callback.onFail(flag, response);
    }
}

/*
 * Converts a successful note-info reply into a NoteInfoEntity and passes it on. A response that is
 * not a JSONObject, or one whose binding throws, ends in onFail with the original flag and
 * response; exceptions are also reported to ExceptionUploader.
 */
package com.baidu.k12edu.page.note.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.entity.noteinfo.NoteInfoEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 获取笔记配置信息
 */

class NoteInfoCallback implements ResultCallback {

    final NoteInfoManager owner;
    final ResultCallback callback;

    NoteInfoCallback(NoteInfoManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int flag, Object response) {
        if (response instanceof JSONObject) {
            try {
                // Round-trips the parsed object through text so that parseObject can map the
                // reply's keys onto the entity's @JSONField names.
                String responseString = response.toString();
                NoteInfoEntity entity = JSONObject.parseObject(responseString, NoteInfoEntity.class);
                callback.onSuccess(flag, entity);
                // Returning here keeps the fall-through onFail below for the non-JSON and
                // exception paths only.
                return;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NoteInfoManager-onSuccess()", e.getMessage());
                e.printStackTrace();
            }
        }
        callback.onFail(flag, response);
    }

    @Override
    public void onFail(int flag, Object response) {
        callback.onFail(flag, response);
    }
}

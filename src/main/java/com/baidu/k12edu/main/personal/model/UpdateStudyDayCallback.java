package com.baidu.k12edu.main.personal.model;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;

/**
 * Turns the raw network result into an UpdateStudyDayEntity before the listener sees it.
 */
class UpdateStudyDayCallback implements ResultCallback {

    final UpdateStudyDayManager manager;
    final ResultCallback listener;

    UpdateStudyDayCallback(UpdateStudyDayManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int code, Object data) {
        boolean parsed = false;
        UpdateStudyDayEntity entity = null;
        // Data that is not a JSONObject, or parses to null, leaves parsed false. The listener then
        // gets onFail with the network code and a null entity.
        if (data instanceof JSONObject) {
            entity = manager.parseEntity((JSONObject) data);
            parsed = (entity != null);
        }
        if (listener != null) {
            if (parsed) {
                listener.onSuccess(code, entity);
            } else {
                listener.onFail(code, entity);
            }
        }
    }

    @Override
    public void onFail(int code, Object data) {
        if (listener != null) {
            listener.onFail(code, data);
        }
    }
}

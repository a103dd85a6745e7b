package com.baidu.k12edu.main.paper.newpaper.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.newpaper.model.NewPaperData;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Turns the raw response into NewPaperData. A missing payload or a parse error reaches the
 * listener as onFail with the original obj.
 */
class PaperListCallback implements ResultCallback {

    final NewPaperManager manager;
    final ResultCallback listener;

    PaperListCallback(NewPaperManager manager, ResultCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        if (obj != null) {
            NewPaperData data = null;
            try {
                // NewPaperManager sends a String request, so the body arrives as text.
                JSONObject object = obj instanceof JSONObject ? (JSONObject) obj
                        : JSON.parseObject(obj.toString());
                data = new NewPaperData();
                data.parse(object);
                // This call is inside the try, so an exception thrown by the listener is also
                // caught and followed by onFail.
                listener.onSuccess(statusCode, data);
                return;
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("NewPaperManager-getData()", e.getMessage());
                e.printStackTrace();
            }

        }
        // Reached for a null payload and after any caught exception.
        listener.onFail(statusCode, obj);
    }

    @Override
    public void onFail(int statusCode, Object obj) {
        listener.onFail(statusCode, obj);
    }

}

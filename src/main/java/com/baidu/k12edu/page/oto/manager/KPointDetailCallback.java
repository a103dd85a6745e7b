/*
 * Turns the raw detail response into a LearnProgressEntity before the caller sees it. The text is
 * parsed as JSON, the status code is checked, and the data node is parsed into the manager's
 * shared entity. Any parse problem, nonzero status or rejected data ends in the caller's onFail.
 */
package com.baidu.k12edu.page.oto.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class KPointDetailCallback implements ResultCallback {
    final ResultCallback callback;
    final KPointDetailManager manager;
    final String kpointId;

    KPointDetailCallback(KPointDetailManager mgr, ResultCallback cb, String kpid) {
        manager = mgr;
        callback = cb;
        kpointId = kpid;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        // With no caller callback, the response is dropped unread.
        if (callback == null) {
            return;
        }
        if (obj != null) {
            JSONObject root;
            try {
                root = JSON.parseObject(obj.toString());
                if (KPointDetailManager.parseStatusCode(root) != 0) {
                    // A nonzero status is reported with the fixed code -1000 and the parsed root,
                    // not the received status code.
                    callback.onFail(-1000, root);
                    return;
                }
                JSONObject data = root.getJSONObject("data");
                if (manager.detailEntity.parseJson(kpointId, data)) {
                    callback.onSuccess(statusCode, manager.detailEntity);
                    return;
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage("KPointPointDetailManager-onSuccess()",
                        e.getMessage());
                e.printStackTrace();
            }
        }
        callback.onFail(statusCode, obj);
    }

    @Override
    public void onFail(int statusCode, Object obj) {
        callback.onFail(statusCode, obj);
    }
}

/*
 * Delivers the ErrorRecordEntity that the manager's parseKnowledgeInfo builds from a JSONObject
 * reply to an ISingleLoadDataListener. Nothing runs without a listener. Only a JSONObject that
 * yields a non-null entity counts as success. Any other reply type, a null entity or an exception
 * reaches the single onLoadFailed call at the end.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.ErrorRecordEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

/**
 * 解析单个ErrorRecordEntity的回调
 * 
 */
class KaotiSingleCallback implements ResultCallback {

    KaotiDetailManager manager;

    ISingleLoadDataListener listener;

    KaotiSingleCallback(KaotiDetailManager manager, ISingleLoadDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener == null) {
            return;
        }
        try {
            if (result instanceof JSONObject) {
                ErrorRecordEntity entity = manager
                        .parseKnowledgeInfo((JSONObject) result);
                if (entity != null) {
                    listener.onDataLoaded(entity);
                    // Returning here skips the failure report below.
                    return;
                }
            }
        } catch (Exception e) {
            // Logging happens before the upload in this callback, and both run before control
            // falls through to onLoadFailed.
            Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess5()",e.getMessage());
        }
        listener.onLoadFailed(statusCode);
    }

    @Override
    public void onFail(int statusCode, Object errorInfo) {
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }

}

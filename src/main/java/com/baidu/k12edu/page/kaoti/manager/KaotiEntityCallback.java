/*
 * Passes a JSONObject reply through the manager's parseEnglishCorner and delivers the
 * ErrorRecordEntity to an ISingleLoadDataListener. It follows the same flow as
 * KaotiAccessCallback, with a different parser and upload tag. Nothing happens when the listener
 * is null. Any other reply type, a null entity or an exception leads to onLoadFailed with the
 * received status code.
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
class KaotiEntityCallback implements ResultCallback {

    KaotiDetailManager manager;

    ISingleLoadDataListener listener;

    KaotiEntityCallback(KaotiDetailManager manager, ISingleLoadDataListener listener) {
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
                        .parseEnglishCorner((JSONObject) result);
                if (entity != null) {
                    listener.onDataLoaded(entity);
                    // The early return is the only way to skip the onLoadFailed call at the end.
                    return;
                }
            }
        } catch (Exception e) {
            // The exception is swallowed after upload and logging, so the listener still hears of
            // the failure.
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess8()",e.getMessage());
            Logger2.logException("KaotiDetailManager", e.getMessage(), e);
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

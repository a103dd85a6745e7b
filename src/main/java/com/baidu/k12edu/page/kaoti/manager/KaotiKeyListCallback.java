/*
 * Parses a JSONObject reply into a list with the manager's parseJsonArrayOf, using the typeKey
 * fixed at construction to choose what to read. The list goes to an IListLoadDataListener, with
 * its own size as the total and null as the third argument. A null listener makes both callbacks
 * no-ops.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

/**
 * 按typeKey解析题目列表的回调
 * 
 */
class KaotiKeyListCallback implements ResultCallback {

    KaotiDetailManager manager;

    IListLoadDataListener listener;

    /**
     * Set once in the constructor and passed unchanged to parseJsonArrayOf on every success.
     */
    String typeKey;

    KaotiKeyListCallback(KaotiDetailManager manager, IListLoadDataListener listener,
            String typeKey) {
        this.manager = manager;
        this.listener = listener;
        this.typeKey = typeKey;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener == null) {
            return;
        }
        try {
            if (result instanceof JSONObject) {
                ArrayList entityList = manager
                        .parseJsonArrayOf((JSONObject) result, typeKey);
                // An empty list is reported as a failure, not as zero results, so a listener never
                // receives an empty list from this callback.
                if (entityList != null && !entityList.isEmpty()) {
                    listener.onDataLoaded(entityList, entityList.size(), null);
                    return;
                }
            }
        } catch (Exception e) {
            // After upload and logging, control falls through to onLoadFailed.
            ExceptionUploader.getInstance().uploadDetailMessage("KaotiDetailManager-onSuccess9()",e.getMessage());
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

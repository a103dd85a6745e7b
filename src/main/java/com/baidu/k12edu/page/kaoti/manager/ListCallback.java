/*
 * Adapts a list response to an IListLoadDataListener, using the owner's parseKpointList for the
 * rows and parseQueTotal for the total. A non-empty list is delivered with that total. An empty
 * list, a non-JSON result or a parsing exception all end in onLoadFailed with the HTTP status.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

class ListCallback implements ResultCallback {

    final IListLoadDataListener listener;
    final KaotiDetailManager owner;

    ListCallback(KaotiDetailManager owner, IListLoadDataListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener != null) {
            try {
                if (result instanceof JSONObject) {
                    ArrayList data = owner.parseKpointList(
                            (JSONObject) result);
                    // Parsed before the emptiness check, so an exception here also counts as a
                    // failure.
                    int total = owner.parseQueTotal((JSONObject) result);
                    if (data != null && !data.isEmpty()) {
                        // A zero total falls back to the list size: 12 items with a total of 0
                        // report 12.
                        if (total == 0) {
                            total = data.size();
                        }
                        listener.onDataLoaded(data, total, null);
                        return;
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailManager-onSuccess17()",
                        e.getMessage());
                Logger2.logException("KaotiDetailManager", e.getMessage(), e);
            }
            listener.onLoadFailed(statusCode);
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}

/*
 * Turns a list response into listener calls. A JSONObject that the owner parses into a non-empty
 * list is delivered with the list's own size as the total, and everything else is reported as a
 * load failure.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

class KaotiListCallback implements ResultCallback {
    final KaotiDetailManager owner;
    final IListLoadDataListener listener;

    KaotiListCallback(KaotiDetailManager owner, IListLoadDataListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener != null) {
            if (result instanceof JSONObject) {
                ArrayList data = owner.parseKaotiRetList(
                        (JSONObject) result);
                // Empty or null lists, and results that are not JSONObjects, fall through to
                // onLoadFailed with the HTTP status.
                if (data != null && !data.isEmpty()) {
                    listener.onDataLoaded(data, data.size(), null);
                    return;
                }
            }
            listener.onLoadFailed(statusCode);
            Logger2.logMessage("KaotiDetailManager",
                    "getKaotiList, onSuccess result is null, return");
        }
    }

    @Override
    public void onFail(int statusCode, Object error) {
        // Logged before the null check, so failures are recorded even without a listener.
        Logger2.logMessage("KaotiDetailManager", "getKaotiList, onFail statusCode:" + statusCode);
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}

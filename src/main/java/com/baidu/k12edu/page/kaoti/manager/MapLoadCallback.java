/*
 * Delivers a user-upload map, parsed by the owner from a JSONObject response, to an
 * ISingleLoadDataListener. Only a non-null, non-empty map counts as loaded. A non-JSON result, an
 * empty map or a parsing exception all report onLoadFailed with the HTTP status.
 */
package com.baidu.k12edu.page.kaoti.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

import java.util.LinkedHashMap;

class MapLoadCallback implements ResultCallback {

    final ISingleLoadDataListener listener;
    final KaotiDetailManager owner;

    MapLoadCallback(KaotiDetailManager owner, ISingleLoadDataListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        if (listener != null) {
            try {
                if (result instanceof JSONObject) {
                    // A LinkedHashMap keeps the order in which entries were inserted by
                    // parseUserUploadMap.
                    LinkedHashMap map = owner.parseUserUploadMap(
                            (JSONObject) result);
                    if (map != null && !map.isEmpty()) {
                        listener.onDataLoaded(map);
                        return;
                    }
                }
            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "KaotiDetailManager-onSuccess10()",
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

/*
 * Turns the network result of the hot list request into IListLoadDataListener calls. On success, a
 * JSONObject body is handed to HotListManager.parseHotList and the list is delivered with its
 * size. Non-JSON data or a null parse result becomes onLoadFailed with the status code. Network
 * failures are logged and forwarded.
 */
package com.baidu.k12edu.page.hot.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.hot.model.HotListItem;
import com.baidu.k12edu.widget.IListLoadDataListener;

import java.util.ArrayList;

class HotListLoadCallback implements ResultCallback {
    final HotListManager manager;
    final IListLoadDataListener listener;

    HotListLoadCallback(HotListManager manager, IListLoadDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        // With a null listener the response is not parsed at all.
        if (listener != null) {
            ArrayList<HotListItem> result = null;
            if (data instanceof JSONObject) {
                JSONObject json = (JSONObject) data;
                result = manager.parseHotList(json);
            }
            if (result != null) {
                // A partial list from a parse that stopped on an exception still arrives here as
                // success.
                listener.onDataLoaded(result, result.size(), null);
            } else {
                // Reports the success status code as the failure code, because there is no
                // separate parse-error code.
                listener.onLoadFailed(statusCode);
                Logger2.debug("HotListManager", "getHotListData, onDataLoaded result is null, return");
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object errorMsg) {
        Logger2.debug("HotListManager", "getHotListData, onLoadFailed statusCode:" + statusCode);
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
    }
}

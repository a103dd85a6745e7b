/*
 * Volley success callback for JSON requests from NetworkDao. The org.json response is printed and
 * reparsed so that the ResultCallback receives a fastjson object with code 0. A null response
 * skips the callback, but the request is still recorded as code 0 with UploadScheduler.
 */
package com.baidu.k12edu.base.dao.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;

import org.json.JSONObject;

class JsonListener implements Response.Listener<JSONObject> {
    final NetworkDao owner;
    final ResultCallback listener;
    final String tag;

    JsonListener(NetworkDao owner,
                      ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (listener != null && response != null) {
            listener.onSuccess(0, JSON.parseObject(response
                    .toString()));
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }
}

package com.baidu.k12edu.base.dao.network;

import com.android.volley.Response;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;

/**
 * Success listener for String requests; the callback gets the body text. tag holds the request
 * url.
 */
class StringResponseListener implements Response.Listener<String> {
    final NetworkDao owner;
    final ResultCallback listener;
    final String tag;

    StringResponseListener(NetworkDao owner, ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        if (listener != null) {
            listener.onSuccess(0, response);
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }
}

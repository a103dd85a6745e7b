package com.baidu.k12edu.base.dao.network;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;
import com.baidu.commonx.util.Logger2;

/**
 * Error listener for String requests, with the codes of JsonErrorListener: 302 for a parse error,
 * else the HTTP status if a response arrived, else -1.
 */
class StringErrorListener implements Response.ErrorListener {
    final NetworkDao owner;
    final ResultCallback listener;
    final String tag;

    StringErrorListener(NetworkDao owner, ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.e("NetworkDao", error.getMessage(), error);
        int errorcode = -1;
        if (listener != null) {
            if (error instanceof ParseError) {
                errorcode = 302;
            } else if (error.networkResponse != null) {
                errorcode = error.networkResponse.statusCode;
            }
            listener.onFail(errorcode, error);
        }
        UploadScheduler.getInstance().recordRequest(tag, errorcode);
    }
}

/*
 * Volley success callback for byte POST requests from NetworkDao. It delivers the response bytes
 * to the ResultCallback with code 0 and then records a code-0 outcome under the tag, with or
 * without a callback.
 */
package com.baidu.k12edu.base.dao.network;

import com.android.volley.Response;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;

class BytesPostListener implements Response.Listener<byte[]> {
    final NetworkDao owner;
    final ResultCallback listener;
    final String tag;

    BytesPostListener(NetworkDao owner,
                          ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(byte[] response) {
        if (listener != null) {
            listener.onSuccess(0, response);
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }
}

/*
 * Retrofit callback for streamed responses. It passes the body's InputStream to the ResultCallback
 * with code 0 and records each outcome with UploadScheduler under the tag. A missing body is
 * turned into an IOException carrying the HTTP status and sent through onFailure, so it is logged
 * and reported the same way as a transport error.
 */
package com.baidu.k12edu.base.dao.retrofit;

import com.android.volley.ParseError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;
import com.baidu.commonx.util.Logger2;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetrofitStreamCallback implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback listener;
    final String tag;

    RetrofitStreamCallback(RetrofitNetworkDao owner,
                           ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        ResponseBody body = response.body();
        // Retrofit gives a null body for non-2xx replies, so a 404 builds IOException("HTTP 404")
        // and the caller ends up with -1; the status itself is not passed on.
        if (body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        if (listener != null) {
            // The body is not closed here, so the listener owns the stream. A null body
            // is routed to onFailure above.
            listener.onSuccess(0, body.byteStream());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        Logger2.e("RetrofitNetworkDao",
                error.getMessage(), error);

        // Only a Volley ParseError maps to 302. A Retrofit failure such as the IOException above
        // yields -1, and the caller receives null rather than the throwable.
        int errorcode = -1;
        if (listener != null) {
            if (error instanceof ParseError) {
                errorcode = 302;
            }
            listener.onFail(errorcode, null);
        }
        UploadScheduler.getInstance().recordRequest(tag, errorcode);
    }
}

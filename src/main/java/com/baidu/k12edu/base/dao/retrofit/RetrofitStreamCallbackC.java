/*
 * Retrofit callback for stream downloads. It gives the listener the body's byte stream with code 0
 * and records code 0 with UploadScheduler. When there is no body it builds an IOException from the
 * HTTP status code and routes it through onFailure, which logs it, reports a code with a null
 * payload and records that code under the tag.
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

class RetrofitStreamCallbackC implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback listener;
    final String tag;

    RetrofitStreamCallbackC(RetrofitNetworkDao owner,
                                  ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // response.body() is read twice below and returns the same object both times. A non-2xx
        // reply such as 401 has no body and becomes IOException("HTTP 401").
        if (response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        if (listener != null) {
            // The stream stays open for the listener to consume. A null body is reported as a
            // failure above.
            listener.onSuccess(0, response.body().byteStream());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        Logger2.e("RetrofitNetworkDao",
                error.getMessage(), error);

        // A ParseError gives 302 and every other throwable, including the IOException built above,
        // gives -1; the listener always receives null as its payload.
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

/*
 * Retrofit callback for streamed responses that reports a missing body itself instead of going
 * through onFailure. A body's InputStream goes to the ResultCallback with code 0, and the outcome
 * is recorded under the tag with UploadScheduler. A null body yields onFail(-1, null) and a
 * recorded -1 with no log entry. Transport failures are logged and reported as 302 for a Volley
 * ParseError or -1 otherwise.
 */
package com.baidu.k12edu.base.dao.retrofit;

import com.android.volley.ParseError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;
import com.baidu.commonx.util.Logger2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetrofitStreamFallbackCallback implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback listener;
    final String tag;

    RetrofitStreamFallbackCallback(RetrofitNetworkDao owner,
                           ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        ResponseBody body = response.body();
        // Retrofit leaves the body null for non-2xx replies, so a 500 lands here and is reported
        // only as -1; the status code is not passed on.
        if (body == null) {
            if (listener != null) {
                listener.onFail(-1, null);
            }
            UploadScheduler.getInstance().recordRequest(tag, -1);
            return;
        }
        if (listener != null) {
            // The listener owns the open stream; nothing here closes it. A null body is reported
            // through onFail instead.
            listener.onSuccess(0, body.byteStream());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
            Logger2.e("RetrofitNetworkDao",
                    error.getMessage(), error);

            // Only a Volley ParseError changes this to 302. The caller is given null instead of
            // the throwable, which is only logged.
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

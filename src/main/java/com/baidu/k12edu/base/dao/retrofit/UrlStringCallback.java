/*
 * Hands the body of a GET to a full URL to a ResultCallback as a String and records the outcome in
 * UploadScheduler under the caller's original URL. Unlike the path-and-query variant, it sends no
 * reportCallStatus event.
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

class UrlStringCallback implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    UrlStringCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (callback != null) {
                // string() consumes the body; a null body on a non-2xx reply throws and ends up in
                // the catch.
                callback.onSuccess(0, response.body().string());
            }
            UploadScheduler.getInstance().recordRequest(tag, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is recorded in UploadScheduler on this path.
            callback.onFail(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger2.e("RetrofitNetworkDao", t.getMessage(), t);
        int error = -1;
        if (callback != null) {
            if (t instanceof ParseError){
                error = 302;
            }
            callback.onFail(error, null);
        }
        UploadScheduler.getInstance().recordRequest(tag, error);
    }
}

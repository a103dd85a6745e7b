/*
 * Passes the FastJSON-parsed body of a GET to a full URL on to a ResultCallback. It also logs
 * failures and records every outcome in UploadScheduler under the URL the caller supplied.
 */
package com.baidu.k12edu.base.dao.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.ParseError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.ulog.UploadScheduler;
import com.baidu.commonx.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class JsonUrlGetCallback implements Callback<JSONObject> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    JsonUrlGetCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (callback != null) {
            // Retrofit routes non-2xx replies here as well; their body() is null, so the caller
            // can see onSuccess(0, null).
            callback.onSuccess(0, response.body());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        Logger2.e("RetrofitNetworkDao", t.getMessage(), t);
        int error = -1;
        if (callback != null) {
            if (t instanceof ParseError){
                error = 302;
            }
            callback.onFail(error, null);
        }
        // Runs whether or not a callback exists, so the recorded code is -1 unless a callback was
        // present and the failure was a ParseError.
        UploadScheduler.getInstance().recordRequest(tag, error);
    }
}

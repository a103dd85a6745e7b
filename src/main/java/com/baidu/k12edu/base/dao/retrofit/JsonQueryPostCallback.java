/*
 * Hands the result of a JSON POST, sent to a path segment with the options as query parameters, to
 * a ResultCallback. UploadScheduler records code 0 on a reply and the failure code otherwise,
 * keyed by the caller's original URL.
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

class JsonQueryPostCallback implements Callback<JSONObject> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    JsonQueryPostCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (callback != null) {
            // Runs for every HTTP reply, error statuses included; those leave body() null, which
            // still arrives here as a success with code 0.
            callback.onSuccess(0, response.body());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        Logger2.e("RetrofitNetworkDao", t.getMessage(), t);
        // Defaults to -1; a ParseError becomes 302, but only inside the callback check, so without
        // a callback -1 is what gets recorded.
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

/*
 * Hands the result of a JSON GET, built from a path segment plus a query map, to a ResultCallback.
 * Each outcome is recorded in UploadScheduler under the tag, which is the URL exactly as the
 * caller gave it, before any proxy rewrite.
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

class JsonQueryGetCallback implements Callback<JSONObject> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    JsonQueryGetCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (callback != null) {
            // Retrofit also calls onResponse for non-2xx statuses, where body() is null, so
            // onSuccess can receive code 0 with a null object.
            callback.onSuccess(0, response.body());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        Logger2.e("RetrofitNetworkDao", t.getMessage(), t);
        int error = -1;
        if (callback != null) {
            // The code becomes 302 only for a ParseError, and only when a callback exists; with a
            // null callback the recorded code stays -1.
            if (t instanceof ParseError){
                error = 302;
            }
            callback.onFail(error, null);
        }
        UploadScheduler.getInstance().recordRequest(tag, error);
    }
}

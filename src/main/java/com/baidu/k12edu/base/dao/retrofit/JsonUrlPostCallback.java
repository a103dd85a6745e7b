/*
 * Completes a JSON POST to a full URL. A reply goes to ResultCallback.onSuccess and a failure goes
 * to onFail, and each is recorded in UploadScheduler with the caller's original URL as the tag.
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

class JsonUrlPostCallback implements Callback<JSONObject> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    JsonUrlPostCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        if (callback != null) {
            // Non-2xx replies also land here with a null body(), reported as success code 0.
            callback.onSuccess(0, response.body());
        }
        UploadScheduler.getInstance().recordRequest(tag, 0);
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        // Logs the full throwable, then maps only a ParseError to 302 when a callback is set;
        // every other case reports -1.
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

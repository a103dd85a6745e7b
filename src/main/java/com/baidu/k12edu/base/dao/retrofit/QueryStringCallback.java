/*
 * Turns the raw reply of a GET, built from a path segment and a query map, into a String for a
 * ResultCallback. It records the outcome in UploadScheduler under the caller's URL and also sends
 * a success or failure event through the owner's reportCallStatus.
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

class QueryStringCallback implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback callback;
    final String tag;

    QueryStringCallback(RetrofitNetworkDao owner, ResultCallback callback, String tag) {
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (callback != null) {
                // string() reads the whole body; a null body, as on a non-2xx status, throws and
                // ends up in the catch below.
                callback.onSuccess(0, response.body().string());
            }
            UploadScheduler.getInstance().recordRequest(tag, 0);
            owner.reportCallStatus("0", "success");
        } catch (Exception e) {
            e.printStackTrace();
            owner.reportCallStatus("1", "onResponse " + e.getMessage());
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
        owner.reportCallStatus("1", "onFailure " + t.getMessage());
        UploadScheduler.getInstance().recordRequest(tag, error);
    }
}

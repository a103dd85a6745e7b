/*
 * Retrofit callback that reads the whole response body as a string and hands it to the
 * ResultCallback with code 0, then records success with UploadScheduler. A read failure becomes
 * onFail(-1, message). Transport failures are logged and reported as 302 for a Volley ParseError
 * or -1 otherwise, with a null payload.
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

class RetrofitStringCallback implements Callback<ResponseBody> {
    final RetrofitNetworkDao owner;
    final ResultCallback listener;
    final String tag;

    RetrofitStringCallback(RetrofitNetworkDao owner,
                                  ResultCallback listener, String tag) {
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (listener != null) {
                // ResponseBody.string() reads the entire body into memory and closes it. A non-2xx
                // reply has a null body, so this call throws NullPointerException, which is caught
                // below.
                listener.onSuccess(0, response.body().string());
            }
            UploadScheduler.getInstance().recordRequest(tag, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading, including that null-body case, becomes code -1 with the
            // exception's message as the payload.
            listener.onFail(-1, e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
            Logger2.e("RetrofitNetworkDao",
                    error.getMessage(), error);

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

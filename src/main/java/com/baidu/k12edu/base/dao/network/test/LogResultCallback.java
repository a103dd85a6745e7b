/*
 * Logs ResultCallback outcomes under tag xx, recording whether each call ran on the main thread,
 * the status code and the result.
 */
package com.baidu.k12edu.base.dao.network.test;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;

class LogResultCallback implements ResultCallback
{
    final TestNetworkDaoActivity activity;

    LogResultCallback(TestNetworkDaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final Object result) {
        // Looper.myLooper() equals the main looper only on the UI thread, which the log shows as
        // true.
        Logger2.log("xx", "onSuccess, main thread:" + (Looper.myLooper() == Looper.getMainLooper()) + " statusCode:"
            + statusCode + " result:" + result);
    }

    @Override
    public void onFail(final int statusCode, final Object result) {
        // Status 10001 is skipped without logging; any other failure must carry a VolleyError,
        // since the result is cast to one to read its networkResponse.
        if (statusCode != 10001) {
            Logger2.log("xx", "onFail, thread:" + (Looper.myLooper() == Looper.getMainLooper()) + " statusCode:"
                + statusCode + " result:" + ((VolleyError) result).networkResponse);
        }
    }
}

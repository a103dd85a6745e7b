/*
 * Adapts the raw network reply for the page's callback: a JSONObject that parses into a
 * PaperListResult goes to onSuccess, and anything else becomes onFail.
 */
package com.baidu.k12edu.page.paper.newpaper.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newpaper.model.PaperListResult;

class LocalPaperManagerCallback implements ResultCallback {

    final LocalPaperManager manager;
    final ResultCallback callback;

    LocalPaperManagerCallback(LocalPaperManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int reqCode, Object result) {
        // With no callback, both results are dropped.
        if (callback != null) {
            boolean bSuccess = false;
            PaperListResult ret = null;
            if (result instanceof JSONObject) {
                ret = manager.parseResult((JSONObject) result);
                if (ret != null) {
                    bSuccess = true;
                }
            }

            if (bSuccess) {
                callback.onSuccess(reqCode, ret);
            } else {
                // A failed parse reports onFail with a null result, not the original reply.
                callback.onFail(reqCode, ret);
            }
        }
    }

    @Override
    public void onFail(int reqCode, Object errorResult) {
        if (callback != null) {
            // Network failures pass their error object through unchanged.
            callback.onFail(reqCode, errorResult);
        }
    }
}

/*
 * Wraps the caller's ResultCallback for the elite-school request and turns the raw response text
 * into an EliteSchoolEntity before handing it on. Success goes to the caller with the parsed
 * status code. Every other outcome, whether a network failure, a parse error or an empty body,
 * reaches the caller as onFail with a null payload.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class EliteSchoolCallback implements ResultCallback {

    final EliteSchoolManager manager;
    final ResultCallback callback;
    /**
     * The request URL plus province id, used only to tag uploaded parse-error reports.
     */
    final String requestKey;

    EliteSchoolCallback(EliteSchoolManager manager, ResultCallback callback, String requestKey) {
        this.manager = manager;
        this.callback = callback;
        this.requestKey = requestKey;
    }

    /**
     * On a good parse the caller gets mStatus.code, not the HTTP status. A body with no status
     * object makes mStatus null, and the resulting exception lands in the catch.
     */
    @Override
    public void onSuccess(int status, Object result) {
        // With a null result or an empty body, the caller gets onFail with the original status
        // and a null payload. With a null callback, nothing is reported.
        if (callback != null && result != null && !TextUtils.isEmpty(result.toString())) {
            try {
                EliteSchoolEntity schoolEntity = JSON.parseObject(result.toString(), EliteSchoolEntity.class);
                if (schoolEntity != null) {
                    callback.onSuccess(schoolEntity.mStatus.code, schoolEntity);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage("EliteSchoolManager-onSuccess()", e.getMessage(), requestKey);
            }
            // This is reached either after an exception or when parseObject returned null.
            callback.onFail(status, null);
        } else if (callback != null) {
            callback.onFail(status, null);
        }
    }

    /**
     * Any failure payload from the network layer is dropped, and the caller always sees null.
     */
    @Override
    public void onFail(int status, Object result) {
        if (callback != null) {
            callback.onFail(status, null);
        }
    }

}

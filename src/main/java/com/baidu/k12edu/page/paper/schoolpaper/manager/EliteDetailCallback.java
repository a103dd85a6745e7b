/*
 * Turns the raw string response of the paper list request into an EliteSchoolTaoJuanEntity and
 * forwards it to the caller's callback. A parsed body goes to onSuccess with the status code read
 * from the body. An empty body, a null parse result or a parse exception goes to onFail with the
 * transport status code and no data.
 */
package com.baidu.k12edu.page.paper.schoolpaper.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class EliteDetailCallback implements ResultCallback {
    final EliteSchoolPaperDetailManager manager;
    final ResultCallback callback;

    EliteDetailCallback(EliteSchoolPaperDetailManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        if (callback != null) {
            // A null or empty response body is reported as onFail with the original statusCode.
            if (response != null && !TextUtils.isEmpty(response.toString())) {
                try {
                    EliteSchoolTaoJuanEntity data = JSON.parseObject(response.toString(),
                            EliteSchoolTaoJuanEntity.class);
                    if (null != data) {
                        // The code passed on is the one in the body's status block, not the
                        // transport status.
                        callback.onSuccess(data.mStatus.statusCode, data);
                    } else {
                        callback.onFail(statusCode, null);
                    }
                } catch (Exception e) {
                    // Parse errors are printed and reported to the exception uploader before the
                    // failure is forwarded.
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage("EliteSchoolPaperDetailManager-onSuccess()", e.getMessage());
                    callback.onFail(statusCode, null);
                }
            } else {
                callback.onFail(statusCode, null);
            }
        }
    }

    @Override
    public void onFail(int statusCode, Object response) {
        callback.onFail(statusCode, null);
    }
}

/*
 * Turns the raw splash response into a SplashEntity for the caller's callback. An empty response
 * or a parse failure is reported as failure code -1000 with the raw object. A parsed status code
 * of 0 gives success with the entity, and any other code gives a failure carrying that code and
 * the raw object. Transport failures pass straight through when a callback is set.
 */
package com.baidu.k12edu.page.splash.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.splash.entity.SplashEntity;

class SplashCallbackListener implements ResultCallback {
    final ResultCallback callback;
    final SplashManager manager;
    SplashCallbackListener(SplashManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int status, Object obj) {
        try {
            if (obj == null || TextUtils.isEmpty(obj.toString())) {
                callback.onFail(-1000, obj);
                return;
            }
            SplashEntity splashEntity = JSON.parseObject(obj.toString(), SplashEntity.class);
            if (splashEntity.mStatus.mCode == 0) {
                callback.onSuccess(splashEntity.mStatus.mCode, splashEntity);
            } else {
                callback.onFail(splashEntity.mStatus.mCode, obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(-1000, obj);
        }
    }

    @Override
    public void onFail(int status, Object obj) {
        if (callback != null) {
            callback.onFail(status, obj);
        }
    }
}

/*
 * Upload callback for cached app-start records. Success empties the app_start_action_pv cache;
 * failure keeps it, so the records are resent with the next launch's report.
 */
package com.baidu.k12edu.page.splash;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.settings.StorageFactory;

class StartActionCallback implements ResultCallback {
    final SplashActivity activity;

    StartActionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        // 清空缓存
        StorageFactory.getStorage().putString("app_start_action_pv", "");
    }

    @Override
    public void onFail(int statusCode, Object msg) {
        // no-op
    }
}

/*
 * Wraps a caller's ResultCallback for the config request and filters what it passes on. A success
 * is forwarded only when it carries a payload whose text is not empty; any other success is
 * reported as a failure. If the caller's own onSuccess throws, the caller gets onFail and the
 * exception message is uploaded together with the request url.
 */
package com.baidu.k12edu.base.config2;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 通用配置请求回调
 */
 class ConfigCallback implements ResultCallback {
    final ConfigManager manager;
    final ResultCallback callback;
    final String url;

    ConfigCallback(ConfigManager manager, ResultCallback callback, String url) {
        this.manager = manager;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // A null payload, or one whose toString() is empty, skips this branch and goes to onFail
        // below with the same code and object.
        if (callback != null && obj != null && !TextUtils.isEmpty(obj.toString())) {
            try {
                callback.onSuccess(code, obj);
                return;
            } catch (Exception e) {
                // Because the caller's onSuccess may already have run part of its work before
                // throwing, it then also receives onFail for the same response.
                callback.onFail(code, obj);
                ExceptionUploader.getInstance().uploadDetailMessage("CommonConfigManager-onSuccess()", e.getMessage(), url);
                return;
            }
        }
        callback.onFail(code, obj);
    }

    @Override
    public void onFail(int code, Object obj) {
        callback.onFail(code, obj);
    }
}

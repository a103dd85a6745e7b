/*
 * Receives the outcome of a cache-directory delete started from the settings click handler. On
 * success and on failure alike, it starts a fresh cache-size query on the activity.
 */
package com.baidu.k12edu.page.setting;

import com.baidu.commonx.base.app.ResultCallback;

class CacheDeleteCallback implements ResultCallback {

    final SettingClickListener listener;

    CacheDeleteCallback(final SettingClickListener listener) {
        this.listener = listener;
    }

    public void onSuccess(int reqId, Object obj) {
        listener.settingActivity.refreshCacheSize();
    }

    public void onFail(int re, Object obj) {
        listener.settingActivity.refreshCacheSize();
    }

}

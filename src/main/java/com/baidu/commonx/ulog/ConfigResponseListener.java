package com.baidu.commonx.ulog;

import com.android.volley.Response;

/**
 * Passes the config body to updateLocalConfig, which also starts the scheduler.
 */
class ConfigResponseListener implements Response.Listener<String> {

    final ULogConfigManager.Config2 config;

    ConfigResponseListener(ULogConfigManager.Config2 config2) {
        config = config2;
    }

    @Override
    public void onResponse(String response) {
        config.updateLocalConfig(response);
    }
}

/*
 * On a failed config request, applies an empty response, so no new settings are applied and the
 * upload scheduler still starts with its current settings.
 */
package com.baidu.commonx.ulog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {

    final ULogConfigManager.Config2 config;

    ConfigErrorListener(ULogConfigManager.Config2 config2) {
        config = config2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        config.updateLocalConfig("");
    }
}

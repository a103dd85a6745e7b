/*
 * Receives failures of the plugin config request and does nothing, so downloadPlugins is not
 * called and the previously loaded config stays in memory.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PluginConfigErrorListener implements Response.ErrorListener {
    final PluginDownloadManager.PluginConfigLoader loader;

    PluginConfigErrorListener(PluginDownloadManager.PluginConfigLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

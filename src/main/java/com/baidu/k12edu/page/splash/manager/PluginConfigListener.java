/*
 * Handles the plugin config response. updateLocalConfig runs first so that downloadPlugins works
 * from the newly parsed plugin list.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;

class PluginConfigListener implements Response.Listener<String> {
    final PluginDownloadManager.PluginConfigLoader loader;
    PluginConfigListener(PluginDownloadManager.PluginConfigLoader loader) {
        this.loader = loader;
    }
    @Override
    public void onResponse(String response) {
        loader.updateLocalConfig(response);
        loader.owner.downloadPlugins();
    }
}

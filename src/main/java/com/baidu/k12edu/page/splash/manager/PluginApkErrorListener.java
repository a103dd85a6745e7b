/*
 * Receives plugin apk download failures and does nothing. No file is written, so a later
 * downloadPlugins call requests the apk again if it is still enabled.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PluginApkErrorListener implements Response.ErrorListener {
    final PluginDownloadManager.PluginDownloadTask task;

    PluginApkErrorListener(PluginDownloadManager.PluginDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

/*
 * Handles the patch config response. The config is updated first so that loadOrDownloadPatch,
 * called next, sees the new version, lists and download flag.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;

class PatchConfigListener implements Response.Listener<String> {
    final BPatchManager.PatchConfig config;
    PatchConfigListener(BPatchManager.PatchConfig config) {
        this.config = config;
    }
    @Override
    public void onResponse(String response) {
        config.updateLocalConfig(response);
        config.owner.loadOrDownloadPatch();
    }
}

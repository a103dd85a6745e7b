/*
 * Receives failures of the patch config request and does nothing with them, so no patch is
 * downloaded or loaded in that run.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PatchConfigErrorListener implements Response.ErrorListener {
    final BPatchManager.PatchConfig config;

    PatchConfigErrorListener(BPatchManager.PatchConfig config) {
        this.config = config;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

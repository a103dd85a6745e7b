/*
 * Receives patch download failures and ignores them; the held config is then never committed and
 * nothing is loaded.
 */
package com.baidu.k12edu.page.splash.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PatchErrorListener implements Response.ErrorListener {

    final BPatchManager owner;

    PatchErrorListener(BPatchManager manager) {
        owner = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}

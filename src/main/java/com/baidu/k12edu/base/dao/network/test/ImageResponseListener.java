/*
 * Listens for Volley ImageLoader results and only logs them: errors with their message and
 * exception, responses with the bitmap and the immediate flag.
 */
package com.baidu.k12edu.base.dao.network.test;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.commonx.util.Logger2;

class ImageResponseListener implements ImageLoader.ImageListener {
    final TestNetworkDaoActivity activity;

    ImageResponseListener(TestNetworkDaoActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        Logger2.log("xx", volleyError.getMessage(), volleyError);
    }

    /**
     * Volley can call this first with isImmediate true and a null bitmap on a cache miss, so the
     * logged bitmap may be null.
     */
    public void onResponse(final ImageLoader.ImageContainer imageContainer, final boolean isImmediate) {
         Logger2.log("xx", "onResponse onSuccess:" + imageContainer.getBitmap() + " isImmediate:" + isImmediate);

    }
}

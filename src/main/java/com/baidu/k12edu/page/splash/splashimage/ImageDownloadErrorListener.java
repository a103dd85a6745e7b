/*
 * Volley error callback for one splash image download; it records the URL with status -1 through
 * UploadScheduler and writes no file, so the cache folder ends up one file short and the next
 * count check in the loader fails.
 */
package com.baidu.k12edu.page.splash.splashimage;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.commonx.ulog.UploadScheduler;

class ImageDownloadErrorListener implements Response.ErrorListener {

    final SplashImageLoader owner;
    final String url;

    ImageDownloadErrorListener(SplashImageLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        UploadScheduler.getInstance().recordRequest(url, -1);
    }

}

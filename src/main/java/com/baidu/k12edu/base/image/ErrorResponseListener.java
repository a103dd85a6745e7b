/*
 * Passes a Volley request failure to BitmapImageLoader.onGetImageError under the cache key held in
 * url.
 */
package com.baidu.k12edu.base.image;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {
    final BitmapImageLoader imageLoader;
    final String url;

    ErrorResponseListener(BitmapImageLoader imageLoader, String url) {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        imageLoader.onGetImageError(url, error);
    }
}

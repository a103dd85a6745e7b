/*
 * Passes a decoded bitmap from a Volley ImageRequest to BitmapImageLoader.onGetImageSuccess under
 * the cache key held in url.
 */
package com.baidu.k12edu.base.image;

import android.graphics.Bitmap;

import com.android.volley.Response;

class BitmapResponseListener implements Response.Listener<Bitmap> {
    final BitmapImageLoader imageLoader;
    final String url;

    BitmapResponseListener(BitmapImageLoader imageLoader, String url) {
        this.imageLoader = imageLoader;
        this.url = url;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        imageLoader.onGetImageSuccess(url, bitmap);
    }
}

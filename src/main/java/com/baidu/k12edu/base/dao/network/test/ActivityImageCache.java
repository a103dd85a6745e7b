/*
 * Supplies Volley's ImageLoader with a cache that keeps nothing: putBitmap discards each bitmap
 * and getBitmap always returns null, so every lookup misses.
 */
package com.baidu.k12edu.base.dao.network.test;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

class ActivityImageCache implements ImageLoader.ImageCache
{
    final TestNetworkDaoActivity activity;

    ActivityImageCache(TestNetworkDaoActivity activity) {
        this.activity = activity;
    }

    public void putBitmap(String url, Bitmap bitmap) {
    }

    public Bitmap getBitmap(String url) {
        return null;
    }
}

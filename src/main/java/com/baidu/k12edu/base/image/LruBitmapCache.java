/*
 * LRU memory cache for bitmaps that weighs each entry by its pixel bytes, so maxSize is a budget
 * in bytes rather than a count of entries.
 */
package com.baidu.k12edu.base.image;

import android.graphics.Bitmap;

import com.baidu.commonx.base.cache.LruMemoryCache;

 class LruBitmapCache extends LruMemoryCache<String, Bitmap> {
    final ImageLoadHelper.BitmapMemoryCache bitmapMemoryCache;

    LruBitmapCache(ImageLoadHelper.BitmapMemoryCache bitmapMemoryCache, int maxSize) {
        super(maxSize);
        this.bitmapMemoryCache = bitmapMemoryCache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {

        return measureBitmap(key, bitmap);
    }

    protected int measureBitmap(String url, Bitmap bitmap) {

        if (bitmap == null) {
            return 0;
        }
        // Example: a 100x100 ARGB_4444 bitmap usually has 200 row bytes, so it counts as 200 * 100
        // = 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}

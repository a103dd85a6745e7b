package com.baidu.ufosdk.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Stand-in for the vendor's feedback SDK core (see README): the images its screens have drawn,
 * by name.
 */
public class ImageCache {
    public static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(32);
}

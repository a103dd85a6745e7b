package com.baidu.commonx.base.cache;

import android.util.LruCache;

/**
 * In-memory LRU cache; subclasses size their entries with sizeOf.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}

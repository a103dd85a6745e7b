/*
 * Tells onLoaded where a bitmap came from: memory cache, disk cache or its URI.
 */
package com.baidu.zuowen.common.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}

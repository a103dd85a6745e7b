package com.baidu.zuowen.common.bitmap.transform;

import android.graphics.Bitmap;

/**
 * Implementations take a source bitmap and return the bitmap to show in its place.
 */
public interface Transformer {
    /**
     * transform bitmap
     *
     * @param sourceBitmap 源图
     * @return 变化后的图片
     */
    Bitmap transform(Bitmap sourceBitmap);

    Transformer copy();
}

package com.baidu.k12edu.base.image.processor;

import android.graphics.Bitmap;

/**
 * bitmap处理
 */
public interface BitmapProcessor {

    /**
     * 处理图片
     *
     * @param ori 原图
     */
    Bitmap process(Bitmap ori);
}

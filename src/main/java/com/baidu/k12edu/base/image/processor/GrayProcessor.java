/*
 * Turns a bitmap gray, optionally after another processor has run on it first. The input bitmap is
 * never recycled here, but an intermediate bitmap made by the delegate is freed once the gray copy
 * exists.
 */
package com.baidu.k12edu.base.image.processor;

import android.graphics.Bitmap;

import com.baidu.commonx.util.BitmapUtil;
import com.baidu.commonx.util.Logger2;

/**
 * 图片灰度
 */
public class GrayProcessor implements BitmapProcessor {
    private final BitmapProcessor delegate;

    public GrayProcessor() {
        this(null);
    }

    public GrayProcessor(BitmapProcessor delegate) {
        this.delegate = delegate;
    }
    @Override
    public Bitmap process(Bitmap ori) {

        // Returns null for a missing or recycled input, which BitmapWorkerTask treats as nothing
        // to show.
        if (ori == null || ori.isRecycled()) {
            Logger2.warn("GrayProcessor", "proccessBitmap bitmap is null or recycled");
            return null;
        }

        Bitmap delegatedBitmap = ori;
        if (delegate != null) {
            // Chaining example: new GrayProcessor(new RoundCornerProcessor()) rounds the corners
            // first and then grays the rounded copy.
            delegatedBitmap = delegate.process(ori);
        }

        Bitmap grayBitmap = BitmapUtil.toGray(delegatedBitmap);

        // if delegatedBitmap = ori, do nothing.
        // if delegatedBitmap != ori && delegatedBitmap != grayBitmap, recycle delegatedBitmap
        if ((ori != delegatedBitmap) && (grayBitmap != delegatedBitmap)) {
            delegatedBitmap.recycle();
        }

        return grayBitmap;
    }
}

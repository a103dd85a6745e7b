/*
 * Rounds the corners of a bitmap, optionally after a delegate processor has run on it first.
 * process uses a fixed 60 by 60 radius, and roundCorners accepts any radius. The input bitmap is
 * left to its owner, while an intermediate made by the delegate is recycled once the rounded copy
 * exists.
 */
package com.baidu.k12edu.base.image.processor;

import android.graphics.Bitmap;

import com.baidu.commonx.util.BitmapUtil;
import com.baidu.commonx.util.Logger2;

/**
 * 圆角处理
 */
public class RoundCornerProcessor implements BitmapProcessor {
    /**
     * Radii passed to BitmapUtil.toRoundCorner when process is called; they do not scale with the
     * size of the bitmap.
     */
    private static final int ROUND_WIDTH = 60;
    private static final int ROUND_HEIGHT = 60;
    private BitmapProcessor delegate;

    public RoundCornerProcessor() {
        this(null);
    }

    public RoundCornerProcessor(BitmapProcessor delegate) {
        this.delegate = delegate;
    }


    @Override
    public Bitmap process(Bitmap bitmap) {
        return roundCorners(bitmap, ROUND_WIDTH, ROUND_HEIGHT);
    }

    /**
     * The delegate runs inside this method, so calling roundCorners directly also applies it.
     */
    public Bitmap roundCorners(Bitmap ori, int xradius, int yradius) {

        if (ori == null || ori.isRecycled()) {
            Logger2.warn("RoundCornerProccessor", "proccessBitmap bitmap is null or recycled");
            return null;
        }
        Bitmap delegatedBitmap = ori;
        if (delegate != null) {
            // Example: new RoundCornerProcessor(new GrayProcessor()) grays the image first, then
            // rounds the gray copy and recycles it.
            delegatedBitmap = delegate.process(ori);
        }

        // 生成圆角图片
        Bitmap roundCornerBitmap = BitmapUtil.toRoundCorner(delegatedBitmap, xradius, yradius);

        // if delegatedBitmap = ori, do nothing.
        // if delegatedBitmap != ori && delegatedBitmap != roundCornerBitmap, recycle delegatedBitmap
        if ((ori != delegatedBitmap) && (roundCornerBitmap != delegatedBitmap)) {
            delegatedBitmap.recycle();
        }

        return roundCornerBitmap;
    }
}

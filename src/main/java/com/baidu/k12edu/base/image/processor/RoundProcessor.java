/*
 * Crops a bitmap to a square from its top-left corner and passes the side length as both corner
 * radii to BitmapUtil.toRoundCorner. A square input is used as it is, while a crop is recycled
 * once the rounded result exists.
 */
package com.baidu.k12edu.base.image.processor;

import android.graphics.Bitmap;

import com.baidu.commonx.util.BitmapUtil;
import com.baidu.commonx.util.Logger2;

public class RoundProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap ori) {
        if (ori == null || ori.isRecycled()) {
            Logger2.warn("RoundProccessor", "proccessBitmap bitmap is null or recycled");
            return null;
        }

        Bitmap squareBitmap;

        int radius;
        if (ori.getWidth() == ori.getHeight()) {
            radius = ori.getWidth();
            squareBitmap = ori;
        } else if (ori.getWidth() > ori.getHeight()) {
            radius = ori.getHeight();
            squareBitmap = Bitmap.createBitmap(ori, 0, 0, radius, radius);
        } else {
            radius = ori.getWidth();
            squareBitmap = Bitmap.createBitmap(ori, 0, 0, radius, radius);
        }

        Bitmap roundCornerBitmap = BitmapUtil.toRoundCorner(squareBitmap, radius, radius);

        // Only a cropped square made here is recycled, and only when toRoundCorner returned a
        // different bitmap; the input belongs to the caller.
        if ((ori != squareBitmap) && (roundCornerBitmap != squareBitmap)) {
            squareBitmap.recycle();
        }

        return roundCornerBitmap;
    }
}

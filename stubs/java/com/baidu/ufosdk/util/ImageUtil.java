package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the vendor's feedback SDK core (see README). Its images are loaded by name from the
 * app's assets folder "ufosdk/"; the SDK's own art cannot be had, so a missing image is a plain
 * solid placeholder in a mid tone that white text reads on, tinted by the name (pressed images
 * are darker), cached in
 * ImageCache.
 */
public class ImageUtil {
    public static Bitmap loadBitmap(Context context, String name) {
        Bitmap bitmap = ImageCache.memoryCache.get(name);
        if (bitmap != null) {
            return bitmap;
        }
        try {
            InputStream in = context.getAssets().open("ufosdk/" + name);
            try {
                bitmap = android.graphics.BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            int base = name.contains("press") ? 0x55 : 0x88;
            new Canvas(bitmap).drawColor(0xff000000 | base << 16 | base << 8 | (base + (name.hashCode() & 0x3f)));
        }
        ImageCache.memoryCache.put(name, bitmap);
        return bitmap;
    }

    public static Drawable createSelector(Context context, String normal, String pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[] {android.R.attr.state_pressed}, DrawableUtil.loadDrawable(context, pressed));
        selector.addState(new int[] {}, DrawableUtil.loadDrawable(context, normal));
        return selector;
    }

    public static Drawable createNinePatchSelector(Context context, String normal, String pressed) {
        return createSelector(context, normal, pressed);
    }

    public static Bitmap getFeedbackIcon(Context context) {
        return loadBitmap(context, "ufo_feedback_icon.png");
    }

    static Drawable drawable(Context context, String name) {
        return new BitmapDrawable(context.getResources(), loadBitmap(context, name));
    }
}

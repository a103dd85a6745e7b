package com.baidu.ufosdk.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the vendor's feedback SDK core (see README): its images as drawables (see ImageUtil).
 */
public class DrawableUtil {
    public static Drawable load(Context context, String name) {
        return ImageUtil.drawable(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return ImageUtil.drawable(context, name);
    }
}

package com.baidu.zuowen.common.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * How ImageLoader2 shows an image: the drawable shown when loading fails, whether a local photo is
 * turned upright by its EXIF orientation, and the animation played when it appears (none by default).
 */
public class BitmapDisplayOptions {

    private Drawable loadFailedDrawable;
    private boolean autoRotation;
    private Animation animation;

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    public boolean isAutoRotation() {
        return autoRotation;
    }

    public void setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
    }

    public Animation getAnimation() {
        return animation;
    }
}

/*
 * Shows a loaded bitmap through the base class's setter logic and, if the options carry an
 * Animation, plays that animation on the container. Drawables are only displayed, with no
 * animation. The animation is copied through reflection before it starts, and the shared instance
 * is used if the copy fails.
 */
package com.baidu.zuowen.common.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;

import java.lang.reflect.Method;

/**
 * 动画显示器
 */
public class AnimatedDisplayer<T extends View> extends BitmapDisplayer<T>{

    @Override
    public void onLoaded(T container, String uri, Bitmap bitmap, BitmapDisplayOptions options, BitmapLoadFrom loadFrom) {
        displayBitmap(container, bitmap);
        Animation animation = options.getAnimation();
        if(animation != null)
        animateView(container, animation);
    }

    @Override
    public void onLoadedDrawable(T container, String uri, Drawable drawable) {
        displayDrawable(container, drawable);
    }

    private void animateView(T container, Animation fadeInAnimation) {
        try {
            // Animation.clone() is protected, so it is looked up and opened through reflection;
            // starting a copy leaves the Animation held by the options unstarted.
            Method cloneMethod = Animation.class.getDeclaredMethod("clone");
            cloneMethod.setAccessible(true);
            Animation cloneAnimation = (Animation) cloneMethod.invoke(fadeInAnimation);
            container.startAnimation(cloneAnimation);
        }catch (Throwable e){
            // Any failure in lookup, access or invocation falls back to animating the original
            // instance.
            container.startAnimation(fadeInAnimation);
        }
    }

}

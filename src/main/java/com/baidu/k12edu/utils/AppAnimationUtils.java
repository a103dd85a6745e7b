package com.baidu.k12edu.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Small view animations shared by screens.
 */
public class AppAnimationUtils {

    private static final long FADE_MS = 300;

    /**
     * Shows the view, fading it in.
     */
    public static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(FADE_MS);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}

/*
 * Callbacks from SplashImageLoader: onPrepared when the cached config's time window covers the
 * current moment, then onBitmapsLoaded or onGifsLoaded by cached file type, possibly with empty
 * lists.
 */
package com.baidu.k12edu.page.splash.listener;

import android.graphics.Bitmap;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public interface ISplashGetImageListener {
    public void onPrepared();

    public void onGifsLoaded(ArrayList<GifDrawable> gifs, String jumpUrl, int durationTime);

    public void onBitmapsLoaded(ArrayList<Bitmap> bitmaps, String jumpUrl, int durationTime);

}

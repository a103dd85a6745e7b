/*
 * Callback interface for splash media readiness, taking duration before jump URL and adding a file
 * type argument to each loaded-media callback.
 */
package com.baidu.k12edu.page.splash.splashimage;

import android.graphics.Bitmap;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

public interface ISplashImageListener {
    public void onPrepared();

    public void onGifsLoaded(ArrayList<GifDrawable> gifs, int durationTime, String jumpUrl, int fileType);

    public void onBitmapsLoaded(ArrayList<Bitmap> bitmaps, int durationTime, String jumpUrl, int fileType);

}

/*
 * Receives the splash image download results. onPrepared reveals the image view. Each loaded
 * callback marks the image as loaded, shows the skip and countdown views, schedules one-second
 * ticks and AutoSkipTask, and then shows the first image with a click handler for the ad link. An
 * empty list changes nothing, leaving MinDelayTask to end the splash.
 */
package com.baidu.k12edu.page.splash;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.k12edu.page.splash.listener.ISplashGetImageListener;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

class SplashImageListener implements ISplashGetImageListener {
    final SplashActivity activity;

    SplashImageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.splashImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapsLoaded(ArrayList<Bitmap> bitmaps, final String adLinkUrl,
            int showTimeMS) {
        if (bitmaps.size() > 0) {
            // 表示图片加载完成
            activity.hasImageLoaded = true;

            activity.skipView.setVisibility(View.VISIBLE);
            activity.timerView.setVisibility(View.VISIBLE);

            // 设置ad进入后持续显示时长，goalTime限制范围在2.5到10秒内
            int goalTime = showTimeMS;
            // Static images are held to between 2500 and 10000 ms. For example, 1800 becomes 2500
            // with the countdown starting at 2 (integer division), and 12000 becomes 10000
            // starting at 10.
            if (goalTime < 2500) {
                goalTime = 2500;
            } else if (goalTime > 10000) {
                goalTime = 10000;
            }
            activity.countdownSeconds = goalTime / 1000;

            // 设置计时器
            activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);

            // Ticks start at once and repeat every second, and the auto-skip fires after goalTime,
            // which is the span the countdown covers.
            activity.countdownHandler.postDelayed(activity.autoSkipTask, goalTime);

            activity.splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            // Only the first bitmap is shown.
            activity.splashImageView.setImageBitmap(bitmaps.get(0));
            activity.splashImageView.setOnClickListener(new BitmapClickListener(this, adLinkUrl));
        }
    }

    @Override
    public void onGifsLoaded(ArrayList<GifDrawable> gifs, final String adLinkUrl,
            int showTimeMS) {
        if (gifs.size() > 0) {
            // 表示图片加载完成
            activity.hasImageLoaded = true;

            // gif动画持续时间
            int goalTime = gifs.get(0).getDuration();

            activity.skipView.setVisibility(View.VISIBLE);
            activity.timerView.setVisibility(View.VISIBLE);

            // 设置ad进入后持续显示时长，goalTime不大于10秒
            if (goalTime > 10000) {
                goalTime = 10000;
            }
            // Unlike bitmaps, there is no lower bound here. A 1500 ms gif starts the countdown at
            // 1 and auto-skips after 1500 ms, and because hasImageLoaded is set, MinDelayTask no
            // longer ends the splash.
            activity.countdownSeconds = goalTime / 1000;

            // 设置计时器
            activity.countdownTimer.schedule(activity.countdownTask, 0, 1000);

            // 自动跳转
            activity.countdownHandler.postDelayed(activity.autoSkipTask, goalTime);

            // 选择第一个作为启动图片
            activity.splashImageView.setImageDrawable(gifs.get(0));
            // The first gif is shown, and tapping it opens the same ad link that the bitmap path
            // uses.
            activity.splashImageView.setOnClickListener(new GifClickListener(this, adLinkUrl));
        }
    }

}

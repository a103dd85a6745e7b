/*
 * Click handler on an animated splash image. Like the bitmap handler, it passes the ad link url to
 * SplashActivity.openSplashUrl.
 */
package com.baidu.k12edu.page.splash;

import android.view.View;

class GifClickListener implements View.OnClickListener {

    final SplashImageListener parentListener;
    final String url;

    GifClickListener(SplashImageListener parentListener, String url) {
        this.parentListener = parentListener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.openSplashUrl(url);
    }
}

/*
 * Click handler on a static splash image. It passes the ad link to SplashActivity.openSplashUrl,
 * which does nothing for an empty url.
 */
package com.baidu.k12edu.page.splash;

import android.view.View;

class BitmapClickListener implements View.OnClickListener {

    final SplashImageListener parentListener;
    final String url;

    BitmapClickListener(SplashImageListener parentListener, String url) {
        this.parentListener = parentListener;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        parentListener.activity.openSplashUrl(url);
    }

}

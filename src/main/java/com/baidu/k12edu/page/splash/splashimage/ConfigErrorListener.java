/*
 * Volley error callback for the splash config request, built with the loader state;
 * onErrorResponse takes no action, so a failed fetch leaves the stored config and cached files as
 * they were.
 */
package com.baidu.k12edu.page.splash.splashimage;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {

    final SplashImageLoader.SplashImageState state;

    ConfigErrorListener(SplashImageLoader.SplashImageState state) {
        this.state = state;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}

/*
 * Volley success callback for the splash config request: it hands the response text to a new
 * ConfigParseTask on the owning loader, passing the cached version and refresh version so the task
 * can tell whether the remote config is newer.
 */
package com.baidu.k12edu.page.splash.splashimage;

import com.android.volley.Response;

class ConfigResponseListener implements Response.Listener<String> {

    final SplashImageLoader.SplashImageState state;

    ConfigResponseListener(SplashImageLoader.SplashImageState state) {
        this.state = state;
    }

    @Override
    public void onResponse(String response) {
        state.loader.new ConfigParseTask(state.version, state.refreshVersion).execute(response);
    }

}

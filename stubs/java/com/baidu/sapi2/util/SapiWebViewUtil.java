package com.baidu.sapi2.util;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;

/**
 * Stand-in for the sign-in SDK's web view helper (see README): gives the sign-in web view its
 * progress view, shown while a page loads.
 */
public class SapiWebViewUtil {
    public static void addCustomView(Activity activity, SapiWebView webView) {
        ProgressBar progress = new ProgressBar(activity);
        progress.setVisibility(View.GONE);
        webView.setProgressView(progress);
    }
}

package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.content.Context;

import com.baidu.commonx.util.NetworkUtils;

/**
 * Checks the web pages use: which links open inside the app's web view, whether the hosting page
 * is still alive, and the network type reported with page statistics.
 */
public class WebUtils {

    /** Only http and https links are opened inside the web view. */
    public static boolean isSafeUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /** The network type name, empty without a context. */
    public static String getNetworkType(Context context) {
        return context == null ? "" : NetworkUtils.getNetworkType(context);
    }
}

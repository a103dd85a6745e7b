package com.baidu.sapi2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.sapi2.SapiAccountManager;

/**
 * Stand-in for the sign-in SDK's utilities (see README): the network check and the BDUSS web
 * cookie that SapiAccountManager keeps in step with the session.
 */
public class SapiUtils {
    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The BDUSS cookie of the sign-in domain, or null when there is none. */
    public static String getCookieBduss() {
        String cookies = CookieManager.getInstance().getCookie(SapiAccountManager.COOKIE_URL);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && "BDUSS".equals(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                    return pair[1];
                }
            }
        }
        return null;
    }
}

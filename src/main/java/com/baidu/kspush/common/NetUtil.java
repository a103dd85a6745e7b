package com.baidu.kspush.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Network state and the system's HTTP proxy.
 */
public class NetUtil {

    /** False until the push client is created (KsPushServiceManager.create gives the application). */
    public static boolean isNetworkConnected() {
        if (AppUtil.getApplication() == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) AppUtil.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The proxy set in the system properties, or null. */
    public static Proxy getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        return new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
    }
}

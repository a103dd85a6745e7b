/*
 * Network-state queries exposed to hybrid pages; each uses only the WebView's Context. Three check
 * the active, mobile or Wi-Fi network through ConnectivityManager and share one rule for whether a
 * network is usable. The other two delegate to NetworkUtils, and the type name is lower-cased.
 */
package com.baidu.commonx.hybrid.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.baidu.commonx.util.NetworkUtils;

/**
 * 提供对网络相关插件的实现
 */
public final class WKHPluginNet {

    /**
     * Wrapper, 判断网络是否可用
     * */
    public static boolean getNetWorkState(WebView webView){
        return NetworkUtils.isNetworkConnected(webView.getContext());
    }

    /**
     * Wrapper, 获取当前网络链接类型
     * */
    public static String getNetworkType(WebView webView) {
        // Lower-cased before return; for example, a value WIFI becomes wifi.
        return NetworkUtils.getNetworkType(webView.getContext()).toLowerCase();
    }

    /**
     * Wrapper, 判断当前是否有激活的网络
     * */
    public static boolean isNetworkAvailable(WebView webView) {
        ConnectivityManager connMgr = (ConnectivityManager) webView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return isNetworkActive(info);
    }

    /**
     * Wrapper, 判断移动网络是否有激活
     * */
    public static boolean isMobileNetAvailable(WebView view) {
        ConnectivityManager connMgr = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null on devices without that network type, which then counts as unavailable.
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return isNetworkActive(info);
    }

    /**
     * Wrapper, 判断WiFi是否有激活
     * */
    public static boolean isWifiAvailable(WebView view) {
        ConnectivityManager connMgr = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return isNetworkActive(info);
    }


    /**
     * A network is usable only when its info exists and reports both connected and available; null
     * gives false.
     */
    private static boolean isNetworkActive(NetworkInfo info) {
        if (info != null && info.isConnected() && info.isAvailable()
                ) {
            return true;
        } else {
            return false;
        }
    }
}

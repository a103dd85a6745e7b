package com.baidu.matt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

/**
 * The network state.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /**
     * "network": WIFI, the mobile subtype, or NONE.
     */
    public static void putNetworkInfo(Map<String, String> info, Context context) {
        NetworkInfo network = activeNetwork(context);
        String type = "NONE";
        if (network != null && network.isAvailable()) {
            type = network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : network.getSubtypeName();
        }
        info.put("network", type);
    }

    static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
}

package com.baidu.ufosdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the vendor's feedback SDK core (see README): the network kind ("WIFI", "MOBILE",
 * "NONE", or "UNKNOWN" when it cannot be told).
 */
public class NetworkUtil {
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "UNKNOWN";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                : info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : "UNKNOWN";
    }

    public static boolean isNetworkAvailable(Context context) {
        String type = getNetworkType(context);
        return !"NONE".equals(type) && !"UNKNOWN".equals(type);
    }
}

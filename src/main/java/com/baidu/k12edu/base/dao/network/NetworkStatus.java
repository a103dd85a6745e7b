package com.baidu.k12edu.base.dao.network;

import android.content.Context;

import com.baidu.commonx.util.NetworkUtils;

/**
 * Whether a request can go out now.
 */
public class NetworkStatus {

    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}

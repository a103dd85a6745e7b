/*
 * Reports an error when the device's current network is not an available Wi-Fi link. The checker
 * reads the active network info through NetworkUtil, using the context held by the RequestManager
 * singleton. The reason, startTime and response arguments are ignored.
 */
package com.baidu.down.request.task.checker;

import android.content.Context;
import android.net.NetworkInfo;

import com.baidu.down.request.manager.RequestManager;
import com.baidu.down.util.NetworkUtil;

/**
 * 用于检测wifi连接是否正常
 */
public class WifiNetworkChecker implements NetworkChecker<Void> {

    private static boolean isWifiConnected(Context context) {
        NetworkInfo ni = NetworkUtil.getNetworkInfo(context);
        if (ni != null) {
            // The check passes only when the info is present, reports available and has the type
            // name "wifi" in any letter case. Mobile data, or a null info, counts as not
            // connected.
            return ni.isAvailable() && ni.getTypeName().toLowerCase().equalsIgnoreCase("wifi");
        }
        return false;
    }

    @Override
    public NetworkError checkNetworkTask(String reason, long startTime, Void response) {
        Context context = RequestManager.getInstance((Context) null).getContext();

        // Any failed check yields NetworkError(1), and a passing check yields null, as the
        // interface expects.
        if (!isWifiConnected(context)) {
            return new NetworkError(1);
        }
        return null;
    }
}

package com.baidu.zuowen.common.utils;

import android.content.Context;
import android.os.Build;

import com.baidu.commonx.util.ScreenUtils;

/**
 * The device and screen facts of commonx ScreenUtils, for the community screens.
 */
public class DeviceUtils extends ScreenUtils {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }
}

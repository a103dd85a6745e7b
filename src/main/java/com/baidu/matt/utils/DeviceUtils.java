package com.baidu.matt.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.baidu.commonx.util.ScreenUtils;

import java.util.Map;

/**
 * The device: its id, memory, disk and mobile network.
 */
public class DeviceUtils {

    public static void addDeviceParams(Map<String, String> params, Context context) {
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("deviceId", getCuid(context));
    }

    /**
     * The device's user id, as the app's other parts send it.
     */
    public static String getCuid(Context context) {
        return ScreenUtils.getCuid();
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * This process's total PSS in KB.
     */
    public static String getPss(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        return infos != null && infos.length > 0 ? String.valueOf(infos[0].getTotalPss()) : "0";
    }

    /**
     * The system's available memory in KB.
     */
    public static String getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return String.valueOf(info.availMem / 1024);
    }

    /**
     * The free space of the data partition in KB.
     */
    public static String getAvailDisk() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(stat.getAvailableBytes() / 1024);
    }

    /**
     * The mobile operator's name.
     */
    public static String getMobileNetworkInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}

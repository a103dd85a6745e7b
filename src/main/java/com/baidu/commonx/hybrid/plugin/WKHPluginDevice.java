/*
 * Static device queries exposed to hybrid pages: device identifier, OS and app versions, model,
 * Wi-Fi MAC and CPU family. Each takes the calling WebView only to reach its Context, and several
 * ignore it. The version and MAC lookups report failures to the exception uploader and return null
 * or empty instead of throwing. The CPU family is worked out once and cached in a static field.
 */
package com.baidu.commonx.hybrid.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.utils.stat.StatisticsUtils;

/**
 * 提供对设备平台相关插件的实现
 */
public final class WKHPluginDevice {
    private static final String TAG = WKHPluginDevice.class.getSimpleName();

    /*
     * 未知CPU
     */
    public static final int CPU_TYPE_UNDEFIND = 0;
    /*
     * ARM CPU
     */
    public static final int CPU_TYPE_ARM = 1;
    /*
     * x86 CPU
     */
    public static final int CPU_TYPE_X86 = 2;
    /*
     * MIPS CPU
     */
    public static final int CPU_TYPE_MIPS = 3;
    
    /**
     * Cached CPU family; CPU_TYPE_UNDEFIND means it is not yet known.
     */
    private static int sCPUType = CPU_TYPE_UNDEFIND;

    /**
     * Wrapper, 获取手机imei字符串
     * */
    public static String getDeviceId(WebView view) {
        // Returned unchanged when there is no context or telephony service.
        String imei = "";
        TelephonyManager tm;
        if (view.getContext() != null && (tm = (TelephonyManager) view.getContext().getSystemService(Context.TELEPHONY_SERVICE)) != null) {
            imei = tm.getDeviceId();
        }
        //add pv
        if(TextUtils.isEmpty(imei)){
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ctj_common_param_1", ScreenUtils.getScreenInfo());
            StatisticsUtils.onEventWithMemo("getUserImeiPv", "获取imei的pv", NLogConstants.param3148,jsonObject);
        }
        return imei;
    }

    /**
     * Wrapper, 获取手机操作系统的SDK版本
     * */
    public static int getOsSdk(WebView view) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Wrapper, 获取手机的类型
     * */
    public static String getDeviceType(WebView view) {
        return android.os.Build.MODEL;
    }

    /**
     * Wrapper, 获取手机操作系统的版本
     * */
    public static String getSystemVersion(WebView view) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Wrapper, 获取手机当前APP的版本号
     * */
    public static String getAppVersionName(WebView view) {
        // Null when the package info cannot be read.
        String versionName = null;
        PackageInfo packageInfo = getPackageInfo(view.getContext());
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Wrapper, 获取手机wifi的mac地址
     * */
    public static String getWifiMacAddress(WebView view) {
        // Stays empty when there is no context, Wi-Fi manager or connection info, or when any
        // exception occurs.
        String macAddress = "";
        try {
            if (view.getContext() != null) {
                WifiManager wifiManager = (WifiManager) view.getContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null && wifiManager.getConnectionInfo() != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            ExceptionUploader.getInstance().uploadDetailMessage("WKHPluginDevice-getWifiMacAddress()",e.getMessage());
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * 获取当前Android设备的CPU类型
     * */
    public static int getCpuType(WebView view) {
        // Only a recognised family is cached; an unmatched ABI stays undefined and is checked
        // again on every call.
        if(sCPUType != CPU_TYPE_UNDEFIND) {
            return sCPUType;
        }
        
        int type = CPU_TYPE_UNDEFIND;
        
        String cpuAbi = Build.CPU_ABI;
        // Substrings are tested in the order arm, x86, mips. Both armeabi-v7a and arm64-v8a give
        // CPU_TYPE_ARM (1), and x86_64 gives CPU_TYPE_X86 (2).
        if(cpuAbi.indexOf("arm") >= 0) {
            type = CPU_TYPE_ARM;
        }else if(cpuAbi.indexOf("x86") >= 0) {
            type = CPU_TYPE_X86;
        }else if(cpuAbi.indexOf("mips") >= 0) {
            type = CPU_TYPE_MIPS;
        }

        sCPUType = type;
        return type;
    }
    
    /**
     * Reads this app's own package info with no flags; if the package is not found, the error is
     * reported and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("WKHPluginDevice-getPackageInfo()",e.getMessage());
        }

        return info;
    }
}

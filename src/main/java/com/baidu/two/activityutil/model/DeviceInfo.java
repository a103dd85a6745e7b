/*
 * Gathers a snapshot of device and app facts into a plain object: the telephony device id, the
 * Build model and brand, the package name with its version name, and the SDK level. formatVersion
 * starts at 1 and collect leaves it unchanged.
 */
package com.baidu.two.activityutil.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceInfo {
    public String deviceId;
    public String model;
    public String brand;
    public String versionName;
    public int sdkVersion;
    public String packageName;
    public int formatVersion = 1;

    public static DeviceInfo collect(Application context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        //android.permission.READ_PHONE_STATE
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        deviceInfo.deviceId = deviceId;

        deviceInfo.model = Build.MODEL;
        deviceInfo.brand = Build.BRAND;

        deviceInfo.packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            // Flag 0 requests no extra package data. If the lookup fails, the error is logged and
            // versionName falls back to an empty string instead of null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            deviceInfo.versionName = pi.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            deviceInfo.versionName = "";
        }

        deviceInfo.sdkVersion = Build.VERSION.SDK_INT;

        return deviceInfo;
    }
}

package com.baidu.matt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.Map;

/**
 * The app's package and version.
 */
public class AppInfoUtils {

    public static void addAppParams(Map<String, String> params, Context context) {
        params.put("package", context.getPackageName());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("versionName", String.valueOf(pi.versionName));
            params.put("versionCode", String.valueOf(pi.versionCode));
        } catch (Exception e) {
            MLog.d("addAppParams", e);
        }
    }

    /**
     * The package and version name, which names the app's log file.
     */
    public static String getIdentifier(Context context) {
        try {
            return context.getPackageName() + "_"
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}

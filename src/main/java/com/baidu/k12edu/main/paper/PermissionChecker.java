package com.baidu.k12edu.main.paper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    public static boolean hasLocationPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // A result of 0 means the permission is granted. Either fine or coarse location counts.
        return packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName) == 0
                || packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName) == 0;
    }
}

/*
 * Checks, for the app's own package, whether either location permission is granted.
 * PaperLocationReceiver uses it to decide whether a failed fix needs a permission toast.
 */
package com.baidu.k12edu.main.paper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    public static boolean hasLocationPermission(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // Either fine or coarse location counts.
        return packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED
                || packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED;
    }
}

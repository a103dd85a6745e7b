/*
 * Gathers device and app details into one object: collect reads the telephony device id, the build
 * model, brand and SDK level, and the package name and version name from the package manager. A
 * failed version lookup is logged and leaves versionName empty instead of aborting. collect never
 * sets protocolVersion, so it keeps its default of 1.
 */
package com.baidu.activityutil.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class VersionInfo {
	public String deviceId;
	public String model;
	public String brand;
	public String packageName;
	public String versionName;
	public int sdkVersion;
	public int protocolVersion = 1;
	public static VersionInfo collect(Application application) {
		VersionInfo collection = new VersionInfo();
		TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		collection.deviceId = tm.getDeviceId();
		collection.model = android.os.Build.MODEL;
		collection.brand = android.os.Build.BRAND;
		collection.packageName = application.getPackageName();
		PackageManager pm = application.getPackageManager();
		try
		{
			PackageInfo pi = pm.getPackageInfo(application.getPackageName(), 0);
			collection.versionName = pi.versionName;
		}
		catch (Exception e) 
		{
			Log.e("VersionInfo","Exception", e);
			collection.versionName = "";
		}
		collection.sdkVersion = Build.VERSION.SDK_INT;
		return collection;
	}

}

package com.baidu.jump.fallback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * When a jump target is not found, resolves a package name to its launch activity.
 */
public class FallbackResolver {

	public static String resolve(Context context, String packageName) {
		if (context == null || TextUtils.isEmpty(packageName)) {
			return null;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch == null || launch.getComponent() == null) {
			return null;
		}
		return launch.getComponent().getClassName();
	}
}

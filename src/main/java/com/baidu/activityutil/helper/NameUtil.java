/*
 * Derives names from objects: the activity name is the toString text before '@', so
 * "com.example.MainActivity@41a2" gives "com.example.MainActivity", and class names are fully
 * qualified.
 */
package com.baidu.activityutil.helper;

import android.app.Activity;

public class NameUtil {
	public static String getSimpleActivityName(Activity activity) {
		String st = activity.toString();
		return st.substring(0, st.indexOf("@"));
	}

	public static String getClassName(Object o) {
		return  o.getClass().getName();
	}
}

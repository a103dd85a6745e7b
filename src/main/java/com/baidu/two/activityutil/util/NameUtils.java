/*
 * Derives names from objects: the class part of toString, the text before "@" in a name, or
 * getClass().getName().
 */
package com.baidu.two.activityutil.util;

import android.app.Activity;
import android.text.TextUtils;

public class NameUtils {

	public static String getActivityName(Activity activity) {
		if (activity == null) {
			return "";
		}

		String activityName = activity.toString();

		// Requires "@" in toString, as in the default class@hash form; otherwise indexOf gives -1
		// and substring throws.
		return activityName.substring(0, activityName.indexOf("@"));
	}

	public static String getShortName(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}

		int index = name.indexOf("@");
		return index < 0 ? name : name.substring(0, index);
	}

	public static String getObjectClassName(Object object) {
		if (object == null) {
			return "";
		}

		return object.getClass().getName();
	}
}

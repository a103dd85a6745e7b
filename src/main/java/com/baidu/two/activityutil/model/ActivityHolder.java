package com.baidu.two.activityutil.model;

import android.app.Activity;

/**
 * Plain holder; parentName, activityName and extra start as null.
 */
public class ActivityHolder {
	public String className;
	public String tag;
	public String parentName = null;
	public Activity activity;
	public String activityName = null;
	public Object extra = null;
}

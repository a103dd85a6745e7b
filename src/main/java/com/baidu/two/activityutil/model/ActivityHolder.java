package com.baidu.two.activityutil.model;

import android.app.Activity;

/**
 * Plain holder; parentId, activityName and extra start as null.
 */
public class ActivityHolder {
	public String activityCode;
	public String tag;
	public String parentId = null;
	public Activity activity;
	public String activityName = null;
	public Object extra = null;
}

package com.baidu.two.activityutil.model;

import android.support.v4.app.FragmentManager;

/**
 * Pairs a FragmentManager with the hash code of its activity; both fields are public.
 */
public class FragmentTracker {
	public FragmentManager fragmentManager;
	public long activityCode;
}

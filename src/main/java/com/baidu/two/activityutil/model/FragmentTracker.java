package com.baidu.two.activityutil.model;

import android.support.v4.app.FragmentManager;

/**
 * Pairs a FragmentManager with a timestamp; both fields are public.
 */
public class FragmentTracker {
	public FragmentManager fragmentManager;
	public long time;
}

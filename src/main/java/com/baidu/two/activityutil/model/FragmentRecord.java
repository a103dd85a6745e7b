/*
 * Describes a tracked fragment by its names, tag, activity code and record flag. The fragment
 * itself is held only through a SoftReference.
 */
package com.baidu.two.activityutil.model;

import android.support.v4.app.Fragment;

import java.lang.ref.SoftReference;

public class FragmentRecord {
	private String fragmentName;
	private String objName;
	private String objWholeName;
	/**
	 * The garbage collector may clear a SoftReference under memory pressure, so getFragment can
	 * return null even after setFragment was given a non-null fragment.
	 */
	private SoftReference<Fragment> fragmentRef;
	public String tag;
	public long activityCode;
	private boolean record = false;

	public Fragment getFragment() {
		return fragmentRef != null ? fragmentRef.get() : null;
	}

	public void setFragment(Fragment fragment) {
		if (fragment != null) {
			fragmentRef = new SoftReference<Fragment>(fragment);
		} else {
			// Passing null drops the reference instead of wrapping null, so getFragment returns
			// null through its null check.
			fragmentRef = null;
		}
	}

	public String getFragmentName() {
		return fragmentName;
	}

	public void setFragmentName(String fragmentName) {
		this.fragmentName = fragmentName;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getObjWholeName() {
		return objWholeName;
	}

	public void setObjWholeName(String objWholeName) {
		this.objWholeName = objWholeName;
	}

	public boolean isRecord() {
		return record;
	}

	/**
	 * record starts false and changes only through this setter.
	 */
	public void setIsRecord(boolean record) {
		this.record = record;
	}
}

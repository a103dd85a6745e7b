/*
 * Ties a fragment to its view's parent and to an original view, all held weakly so the record does
 * not keep them alive. It also carries a flag that FragmentHelper.clearFragmentRecord resets.
 */
package com.baidu.activityutil.model;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

public class FragmentRecord {

	// weak reference
	private WeakReference<Fragment> fragment;

	// weak reference
	private WeakReference<ViewParent> parent;

	// weak reference
	private WeakReference<View> originalView;

	// 是否已被记录
	private boolean isRecord = false;

	/**
	 * Getters return null once the referent is collected, and throw NullPointerException if called
	 * before the matching setter.
	 */
	public Fragment getFragment() {
		return fragment.get();
	}
	public void setFragment(Fragment fragment) {
		this.fragment = new WeakReference<Fragment>(fragment);
	}
	public ViewParent getParent() {
		return parent.get();
	}
	public void setParent(ViewParent parent) {
		this.parent = new WeakReference<ViewParent>(parent);
	}
	public View getOriginalView() {
		return originalView.get();
	}
	public void setOriganalView(View originalView) {
		this.originalView = new WeakReference<View>(originalView);
	}
	public boolean getIsRecord() {
		return isRecord;
	}

	public void setIsRecord(boolean isRecord) {
		this.isRecord = isRecord;
	}

}

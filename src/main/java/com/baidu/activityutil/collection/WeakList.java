/*
 * Keeps a list whose backing ArrayList is reachable only through a weak reference, so the garbage
 * collector may drop the whole list at any time. Every method first fetches the list. When it has
 * been collected, reads and removals start a fresh empty list and return null, 0 or false, while
 * add starts a fresh list holding just the new element.
 */
package com.baidu.activityutil.collection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WeakList<T> {
	
	
	/**
	 * Weak reference to the backing list; nothing in this class holds the list strongly between
	 * calls.
	 */
	private WeakReference<ArrayList<T>> list;
	
	public WeakList() {
		reset();
	}
	
	private void reset() {
		ArrayList<T> newlist = new ArrayList<T>();
		list = new WeakReference<ArrayList<T>>(newlist);
	}
	public T get(int index) {
		ArrayList<T> wlist = list!=null?list.get():null;
		if (list == null || wlist == null) {
			reset();
			return null;
		} else {
			return wlist.get(index);
		}
	}

	public void add(T t) {
		ArrayList<T> wlist = list!=null?list.get():null;
		if (list == null || wlist == null) {
			wlist = new ArrayList<T>();
			list = new WeakReference<ArrayList<T>>(wlist);
			wlist.add(t);
		} else {
			wlist.add(t);
		}
	}

	public void clear() {
		ArrayList<T> wlist = list!=null?list.get():null;
		if (list == null || wlist == null) {
			reset();
		} else {
			wlist.clear();
		}
	}

	public int size() {
		ArrayList<T> wlist = list!=null?list.get():null;
		if (list == null || wlist == null) {
			reset();
			return 0;
		} else {
			return wlist.size();
		}
	}

	public boolean remove(T t) {
		ArrayList<T> wlist = list!=null?list.get():null;
		if (list == null || wlist == null) {
			reset();
			return false;
		} else {
			return wlist.remove(t);
		}
	}

	public T removeAt(int i) {
		ArrayList<T> wlist = list!=null?list.get():null;
		// An index past the end returns null and keeps the contents.
		if (list == null || wlist == null) {
			reset();
			return null;
		} else if (wlist.size() <= i) {
			return null;
		} else {
			return wlist.remove(i);
		}
	}

}

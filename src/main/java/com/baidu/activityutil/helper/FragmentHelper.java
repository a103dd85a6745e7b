/*
 * Builds a registry of visible support fragments for an activity and answers lookups on it.
 * recordFragments walks the activity's top-level fragments, and recordFragment descends into each
 * fragment's child fragments before recording the fragment itself, so children land in the list
 * ahead of their parents. Records are matched by fragment identity plus the identity of the view's
 * parent, which keeps repeated walks from adding duplicates. The other methods scan the same weak
 * list and skip entries whose references were collected.
 */
package com.baidu.activityutil.helper;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.baidu.activityutil.collection.WeakList;
import com.baidu.activityutil.model.FragmentRecord;

import java.lang.ref.WeakReference;
import java.util.List;

public class FragmentHelper {

	/**
	 * Activity 打开的，用getSupportFragmentManager
	 */
	public static void recordFragments(Activity activity, View originalView, WeakList<WeakReference<FragmentRecord>> fragmentRecords) {
		if(activity == null)
			return;

		// Only FragmentActivity exposes the support fragment manager, so any other activity
		// records nothing.
		if (activity instanceof FragmentActivity) {
			FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
			if (fm == null)
				return;
			List<Fragment> fragments = fm.getFragments();
			if (fragments == null || fragments.size() <= 0)
				return;

			for (int i = 0; i < fragments.size(); i++) {
				Fragment fragment = fragments.get(i);
				// A fragment without a view has nothing on screen, so neither it nor its child
				// fragments are recorded.
				if (fragment == null || fragment.getView() == null) {
					continue;
				}

				recordFragment(fragment, originalView, fragmentRecords);

			}

		}

	}

	/**
	 * Fragment打开的，用getChildFragmentManager
	 * 
	 * 递归调用 记录下全部的fragments
	 */
	public static FragmentRecord recordFragment(Fragment fragment, View originalView, WeakList<WeakReference<FragmentRecord>> fragmentRecords) {
		FragmentManager fm = fragment.getChildFragmentManager();
		if (fm != null) {
			List<Fragment> childFragments = fm.getFragments();
			if(childFragments != null && childFragments.size() > 0) {
				for (Fragment childFragment : childFragments) {
					if(childFragment == null 
							|| childFragment.getView() == null) {
						continue;
					}
					recordFragment(childFragment, originalView, fragmentRecords);
				}
			}
		}
		// Returns null when the fragment has no view. Otherwise an existing matching record is
		// reused, so a second walk over the same screen adds nothing.
		FragmentRecord record = null;
		if (fragment != null && fragment.getView() != null) {
			record = findRecord(fragment, fragmentRecords);
			if (record == null) {
				record = new FragmentRecord();
				record.setFragment(fragment);
				record.setParent(fragment.getView().getParent());
				record.setOriganalView(originalView);
				// The list stores only a weak reference, so the record can be collected once no
				// caller holds it or the returned value.
				fragmentRecords.add(new WeakReference<FragmentRecord>(record));
			}
		}
		return record;
	
	}

	public static FragmentRecord findRecord(Fragment fragment, WeakList<WeakReference<FragmentRecord>> fragmentRecords) {
		for (int i = 0; i < fragmentRecords.size(); i++) {
			WeakReference<FragmentRecord> fr = fragmentRecords.get(i);
			if (fr != null) {
				FragmentRecord record = fr.get();
				// A fragment whose view has moved to another parent no longer matches, and
				// recordFragment then creates a new record for it.
				if (record != null 
						&& record.getFragment() != null 
						&& fragment != null
						&& record.getParent() != null 
						&& fragment.getView() != null 
						&& fragment.getView().getParent() != null 
						&& record.getFragment() == fragment 
						&& (record.getParent() == fragment.getView().getParent())) 
				{
					return record;
				}
			}
		}
		return null;
	}
	
	/**
	 * True when any still-reachable record's fragment has exactly this view as its root view,
	 * compared by identity.
	 */
	public static boolean containsView(WeakList<WeakReference<FragmentRecord>> fragmentRecords, View view) {
		for(int i = 0; i < fragmentRecords.size(); i++) {
			WeakReference<FragmentRecord> fr = fragmentRecords.get(i);
			if(fr != null) {
				FragmentRecord record = fr.get();
				if(record != null 
						&& record.getFragment() != null 
						&& record.getFragment().getView() != null 
						&& record.getFragment().getView() == view)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Resets the recorded flag on every reachable record but leaves the list itself unchanged.
	 */
	public static void clearFragmentRecord(WeakList<WeakReference<FragmentRecord>> fragmentRecords) {
		for(int i = 0; i < fragmentRecords.size(); i++) {
			WeakReference<FragmentRecord> fr = fragmentRecords.get(i);
			if(fr != null) {
				FragmentRecord record = fr.get();
				if(record != null) {
					record.setIsRecord(false);
				}
			}
		}
	}
	
	// prints the class names of the recorded fragments
	public static void printFragments(WeakList<WeakReference<FragmentRecord>> fragmentRecords) {
		if (fragmentRecords.size() > 0) {
			for (int i = 0; i < fragmentRecords.size(); i++) {
				if (fragmentRecords.get(i) != null){
					FragmentRecord fr = fragmentRecords.get(i).get();
					if(fr != null) {
						System.out.println("fragmentname: " + NameUtil.getClassName(fr.getFragment()));
					}
				}
			}
		}
	}

}

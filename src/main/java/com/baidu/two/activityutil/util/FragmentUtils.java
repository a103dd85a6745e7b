/*
 * Walks an activity's support fragment tree and fills caller-owned concurrent collections: one
 * FragmentRecord per fragment instance and one FragmentTracker per container view.
 * collectFragments starts at the activity's fragment manager and hands each fragment with a view
 * to recordFragment, which recurses into child managers and builds "|"-separated names on the way.
 * The lookup helpers match records by object identity, and clearFragmentRecord resets each
 * record's isRecord flag without removing any record.
 */
package com.baidu.two.activityutil.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewParent;

import com.baidu.two.activityutil.model.FragmentRecord;
import com.baidu.two.activityutil.model.FragmentTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentUtils {

	public static void collectFragments(
			Activity activity, View view,
			CopyOnWriteArrayList<FragmentRecord> fragmentRecords,
			ConcurrentHashMap<View, FragmentTracker> fragmentTrackers) {
		if (activity != null && activity instanceof FragmentActivity) {
			FragmentManager fragmentManager = ((FragmentActivity) activity)
					.getSupportFragmentManager();
			if (fragmentManager != null && fragmentManager.getFragments() != null
					&& fragmentManager.getFragments().size() > 0) {
				// Iterates a copy of the manager's list, so changes to the live list during
				// recursion do not affect this loop.
				List<Fragment> fragments = new ArrayList<>();
				fragments.addAll(fragmentManager.getFragments());

				if (fragments != null && fragments.size() > 0) {
					Fragment fragmentSup;
					for (int j = 0; j < fragments.size(); j++) {
						fragmentSup = fragments.get(j);
						if (fragmentSup == null || fragmentSup.getView() == null) {
							continue;
						}

						// The container is the parent of the fragment's view; the first manager
						// seen for a container keeps its tracker, later fragments there do not
						// replace it.
						if (fragmentSup.getView().getParent() != null) {
							if (!fragmentTrackers
									.containsKey((View) fragmentSup.getView()
											.getParent())) {
								FragmentTracker tracker = new FragmentTracker();
								tracker.activityCode = activity.hashCode();
								tracker.fragmentManager = fragmentManager;
								fragmentTrackers
										.put((View) fragmentSup.getView()
												.getParent(), tracker);
							}
						}

						recordFragment(activity.hashCode(),
								NameUtils.getActivityName(activity),
								activity.toString(), fragmentSup, view,
								fragmentRecords, fragmentTrackers);
					}
				}
			}
		}
	}

	/**
	 * Synchronized on the class. Returns the record for this fragment, creating one only when no
	 * record holds this instance; returns null when the fragment has no view, yet its child
	 * fragments are still walked.
	 */
	public synchronized static FragmentRecord recordFragment(long activityId,
			String activityName, String wholeActivityName,
			Fragment fragment, View view,
			CopyOnWriteArrayList<FragmentRecord> fragmentRecords,
			ConcurrentHashMap<View, FragmentTracker> fragmentTrackers) {

		FragmentRecord fragmentRecord = null;

		if (fragment != null && fragment.getView() != null) {
			fragmentRecord = findRecord(fragment, fragmentRecords);
			if (fragmentRecord == null) {
				fragmentRecord = new FragmentRecord();
				fragmentRecord.setFragment(fragment);
				fragmentRecord.activityCode = activityId;
				// Names chain with "|": activity "a.Main" and fragment class "a.Home" give
				// "a.Main|a.Home", and a child "a.Tab" of Home is recorded as
				// "a.Main|a.Home|a.Tab".
				fragmentRecord.setFragmentName(activityName + "|"
						+ NameUtils.getObjectClassName(fragment));
				fragmentRecord.setObjWholeName(wholeActivityName + "|"
						+ fragment.toString());
				fragmentRecord.setObjName(fragment.toString());

				fragmentRecords.add(fragmentRecord);
			} else {
				// An existing record keeps its names; only the fragment reference is set again.
				fragmentRecord.setFragment(fragment);
			}
		}

		// Walk the child fragments and record them under this fragment's name
		FragmentManager fragmentManager = fragment.getChildFragmentManager();
		if (fragmentManager != null && fragmentManager.getFragments() != null
				&& fragmentManager.getFragments().size() > 0) {

			List<Fragment> fragments = new ArrayList<>();
			fragments.addAll(fragmentManager.getFragments());

			if (fragments != null && fragments.size() > 0) {
				Fragment fragmentSup;
				for (int j = 0, size = fragments.size(); j < size; j++) {
					fragmentSup = fragments.get(j);

					if (fragmentSup == null || (fragmentSup.getView() == null)) {
						continue;
					}
					if (fragmentSup.getView().getParent() != null) {
						if (!fragmentTrackers
								.containsKey((View) fragmentSup.getView()
										.getParent())) {
							FragmentTracker tracker = new FragmentTracker();
							tracker.activityCode = activityId;
							// Child trackers point to this fragment's child manager but carry the
							// activity's id.
							tracker.fragmentManager = fragmentManager;
							fragmentTrackers
									.put((View) fragmentSup.getView()
											.getParent(), tracker);
						}
					}
					// Each level passes its own name as the prefix for the next.
					recordFragment(activityId,
							activityName + "|"
									+ NameUtils.getObjectClassName(fragment),
							wholeActivityName + "|" + fragment.toString(),
							fragmentSup, view, fragmentRecords, fragmentTrackers);
				}
			}
		}

		return fragmentRecord;
	}

	/**
	 * Returns true when view is viewParent or one of its ancestors, climbing from viewParent until
	 * the parent is null; the window's root view stops the climb, though it still matches when it
	 * is viewParent itself.
	 */
	public static boolean isViewInActivity(Activity activity, View view, ViewParent viewParent) {
		boolean inActivity = false;
		if (activity == null || view == null || viewParent == null) {
			return inActivity;
		}

		if (view == viewParent) {
			inActivity = true;
		} else if (viewParent != activity.getWindow().getDecorView().getRootView() && viewParent != null) {
			inActivity = isViewInActivity(activity, view, viewParent.getParent());
		}

		return inActivity;
	}

	/**
	 * Linear search by reference equality; a null fragment never matches and gives null.
	 */
	public static FragmentRecord findRecord(Fragment fragment,
			CopyOnWriteArrayList<FragmentRecord> fragmentRecords) {
		FragmentRecord fragmentRecord = null;

		for (int i = 0; i < fragmentRecords.size(); i++) {

			fragmentRecord = fragmentRecords.get(i);
			if (fragmentRecord != null) {

				Fragment tmpFragment = fragmentRecord.getFragment();
				if (tmpFragment != null && fragment != null) {
					if (tmpFragment == fragment) {
						return fragmentRecord;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Returns the first recorded fragment whose current root view is this exact view, or null.
	 */
	public static Fragment findFragmentByView(
			CopyOnWriteArrayList<FragmentRecord> fragmentRecords, View view) {
		FragmentRecord fragmentRecord = null;
		for (int i = 0; i < fragmentRecords.size(); i++) {

			fragmentRecord = fragmentRecords.get(i);

			if (fragmentRecord == null || fragmentRecord.getFragment() == null) {
				continue;
			}

			Fragment fragment = fragmentRecord.getFragment();
			if (fragment != null && fragment.getView() != null && fragment.getView() == view) {
				return fragmentRecord.getFragment();
			}
		}

		return null;
	}

	/**
	 * Marks every record as not recorded while keeping it in the list.
	 */
	public static void clearFragmentRecord(
			CopyOnWriteArrayList<FragmentRecord> fragmentRecords) {

		FragmentRecord fragmentRecord = null;
		for (int i = 0; i < fragmentRecords.size(); i++) {

			fragmentRecord = fragmentRecords.get(i);
			if (fragmentRecord != null) {
				fragmentRecord.setIsRecord(false);
			}
		}
	}

    /**
     * Writes the index and name of each record to standard output.
     */
    public static void printFragments(CopyOnWriteArrayList<FragmentRecord> fragmentRecords) {
        if (fragmentRecords.size() > 0) {
            for (int i = 0; i < fragmentRecords.size(); i++) {
                if (fragmentRecords.get(i) != null) {
                    FragmentRecord tempFr = fragmentRecords.get(i);
                    if (tempFr != null) {
                        System.out.println("fragmentname: " + i + " " + tempFr.getFragmentName());
                    }
                }
            }
        }
    }
}

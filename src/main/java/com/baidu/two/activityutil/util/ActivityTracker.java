/*
 * Tracks the page on screen as a stack of holders, one per activity, and tells a ChangeListener
 * when the user leaves a page. addActivity pushes a holder whose tag buildPageName derives from
 * the chain of visible fragments, addFragment rebuilds the top tag after fragment changes, and
 * popActivity drops an activity's holders. After each change saveTopRecord snapshots the top page
 * into pageState and lastPageName/lastPageId. reportCurrent and reportChange send that snapshot
 * only while it still matches the page being left. The stack is static and nothing here is
 * synchronized.
 */
package com.baidu.two.activityutil.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.baidu.two.activityutil.model.ActivityHolder;
import com.baidu.two.activityutil.listener.ChangeListener;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;

/**
 * Keeps one holder per activity on a stack whose top is the current page. A holder's tag is the
 * page name, parentId is the hash code of the deepest visible owner, and extra holds that owner.
 */
public class ActivityTracker {

	private static ActivityTracker instance;

	private ChangeListener changeListener;

	/**
	 * Static, so it is shared through the class; release sets it to null and only a new instance
	 * from getInstance creates it again.
	 */
	private static Stack<ActivityHolder> fragmentStack;

	/**
	 * Set through setFinishApp; while true, checkInBackground leaves the listener's cache alone.
	 */
	private boolean finishApp;

	/**
	 * Tag and parentId of the last snapshotted page; they are compared with the top holder or with
	 * reportChange's arguments to decide whether pageState still describes the page being left,
	 * and an empty or null value blocks every report.
	 */
	private String lastPageName = "";
	private String lastPageId = "";

	/**
	 * One reused snapshot, overwritten by every saveTopRecord that reaches an Activity or Fragment
	 * extra.
	 */
	private PageState pageState = new PageState();

	private ActivityTracker() {
		finishApp = false;
		if (fragmentStack == null) {
			fragmentStack = new Stack<>();
		}
		fragmentStack.clear();
	}

	/**
	 * Creates the instance on the first call and again after release.
	 */
	public static ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	public void addActivity(Activity activity) {

		if (activity == null) {
			return;
		}
		ActivityHolder tmpHolder = null;
		// When the top holder has the same activity class name and instance, it is popped and
		// pushed back instead of being replaced. It keeps its tag, so the stack does not grow.
		if (!fragmentStack.isEmpty()
				&& fragmentStack.peek().activityName.equals(NameUtils.getActivityName(activity))
				&& fragmentStack.peek().activity == activity) {
			tmpHolder = fragmentStack.pop();
		}

		// A new holder is built only when the top is not this same instance; for an activity that
		// is not a FragmentActivity, tag, parentId and extra are not set here.
		if (tmpHolder == null && activity != null) {

			ActivityHolder holder = new ActivityHolder();
			holder.activity = activity;
			holder.activityName = NameUtils.getActivityName(activity);
			// Stored as the decimal text of the activity's hash code.
			holder.activityCode = activity.hashCode() + "";

			if (activity != null && activity instanceof FragmentActivity) {
				FragmentManager fragmentManager = ((FragmentActivity) activity)
						.getSupportFragmentManager();
				StringBuffer fragmentName = new StringBuffer(NameUtils.getActivityName(activity));
				// The buffer starts with the activity name and buildPageName fills tag, parentId
				// and extra of the new holder.
				buildPageName(fragmentManager, fragmentName, holder, activity);
				tmpHolder = holder;
			} else {
				tmpHolder = holder;
			}
		}

		if (tmpHolder != null) {
			// Stack.add puts the holder on top, and the snapshot is taken at once so the next
			// report has this page's data.
			fragmentStack.add(tmpHolder);
			saveTopRecord();
		}
	}

	/**
	 * Keeps the old tag and parentId, rebuilds the top holder in place, then reports the old page
	 * only when the new tag is not a deeper path of the old one, or when the tag is unchanged but
	 * its owner differs. Example: "a.Main-a.Home" to "a.Main-a.Home-a.Tab" reports nothing, while
	 * "a.Main-a.Home" to "a.Main-a.Mine" reports "a.Main-a.Home".
	 */
	public void addFragment(boolean isFFVersion) {
		String tag = null;
		String parentId = null;
		Activity activity = null;

		ActivityHolder topRecord = getTopRecord();
		if (topRecord != null) {
			parentId = topRecord.parentId;
			tag = topRecord.tag;
			activity = topRecord.activity;
		}

		if (activity != null && topRecord != null) {
			if (activity instanceof FragmentActivity) {
				FragmentManager fragmentManager = ((FragmentActivity) activity)
						.getSupportFragmentManager();
				StringBuffer fragmentName = new StringBuffer(NameUtils.getActivityName(activity));
				buildPageName(fragmentManager, fragmentName, topRecord, activity);
			} else {
				// Without fragment support the activity itself is the owner of the page.
				topRecord.tag = NameUtils.getActivityName(activity);
				topRecord.parentId = activity.hashCode() + "";
				topRecord.extra = activity;
			}
		}

		// Read again because the holder was just updated in place.
		topRecord = getTopRecord();
		if (topRecord == null) {
			return;
		}

		if (!TextUtils.isEmpty(tag) && !topRecord.tag.startsWith(tag)) {
			reportChange(true, isFFVersion, tag, parentId);
		} else if (!TextUtils.isEmpty(tag) && topRecord.tag.equals(tag)
				&& !parentId.equals(topRecord.parentId)) {
			reportChange(true, isFFVersion, tag, parentId);
		} else if (TextUtils.isEmpty(tag)) {
			reportChange(true, isFFVersion, tag, parentId);
		}

		// Snapshots the rebuilt page so the next report describes it.
		saveTopRecord();
	}

	public void setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void popActivity(Activity activity) {
		if (fragmentStack == null || activity == null) {
			return;
		}
		// Reports the page being left before its holders go, while the top can still match the
		// snapshot.
		reportCurrent(false, false);

		if (fragmentStack.size() > 0) {
			Iterator<ActivityHolder> iterator = fragmentStack.iterator();

			while (iterator.hasNext()) {
				ActivityHolder tmpHolder = iterator.next();

				if (tmpHolder.activity == activity) {
					// Removes every holder of this instance, not just the top one; the iterator of
					// Stack supports remove.
					iterator.remove();
				}
			}
		}

		// Null values block reportCurrent and reportChange until saveTopRecord records a new page.
		this.lastPageName = null;
		this.lastPageId = null;
	}

	public ActivityHolder getTopRecord() {
		ActivityHolder record = null;
		// Returns null on an empty stack.
		if (fragmentStack.size() > 0) {
			record = fragmentStack.peek();
		}
		return record;
	}

	public void release() {
		if (fragmentStack != null) {
			fragmentStack.clear();
		}
		fragmentStack = null;
		instance = null;
	}

	// Appends the chain of visible fragments to the page name and stores the result on the holder
	private void buildPageName(FragmentManager fragmentManager, StringBuffer fragmentName,
			ActivityHolder activityHolder, Activity activity) {
		if (activityHolder == null || activity == null) {
			return;
		}

		if (fragmentManager == null) {
			activityHolder.tag = fragmentName.toString();
			activityHolder.parentId = activity.hashCode() + "";
			activityHolder.extra = activity;
			return;
		}

		List<Fragment> fragments = fragmentManager.getFragments();

		if (fragments == null || fragments.size() <= 0) {
			activityHolder.tag = fragmentName.toString();
			activityHolder.parentId = activity.hashCode() + "";
			activityHolder.extra = activity;
			return;
		}

		// Only the first non-null fragment whose user-visible hint is true is followed; the others
		// at this level are ignored.
		Fragment visibleFragment = null;
		for (int i = 0; i < fragments.size(); i++) {

			if (fragments.get(i) == null) {
				continue;
			}

			if (fragments.get(i).getUserVisibleHint()) {
				visibleFragment = fragments.get(i);
				break;
			}
		}

		// Descends through the Fragment overload. Example: activity "a.Main" showing fragment
		// "a.Home" with no child fragments ends with tag "a.Main-a.Home", parentId the hash code
		// of Home, and extra the Home fragment.
		if (visibleFragment != null) {
			fragmentName.append("-");
			fragmentName.append(NameUtils.getObjectClassName(visibleFragment));
			buildPageName(visibleFragment.getChildFragmentManager(), fragmentName, activityHolder,
					visibleFragment);
			return;
		}

		// No fragment is visible, so the activity is the deepest owner.
		activityHolder.tag = fragmentName.toString();
		activityHolder.parentId = activity.hashCode() + "";
		activityHolder.extra = activity;
	}

	/**
	 * Same walk one level down: this fragment becomes the owner when it has no child manager, no
	 * children, or no visible child.
	 */
	private void buildPageName(FragmentManager fragmentManager, StringBuffer fragmentName,
			ActivityHolder activityHolder, Fragment fragment) {
		if (activityHolder == null || fragment == null) {
			return;
		}

		if (fragmentManager == null) {
			activityHolder.tag = fragmentName.toString();
			activityHolder.parentId = fragment.hashCode() + "";
			activityHolder.extra = fragment;
			return;
		}

		List<Fragment> fragments = fragmentManager.getFragments();

		if (fragments == null || fragments.size() <= 0) {
			activityHolder.tag = fragmentName.toString();
			activityHolder.parentId = fragment.hashCode() + "";
			activityHolder.extra = fragment;
			return;
		}

		Fragment visibleFragment = null;
		for (int i = 0; i < fragments.size(); i++) {

			if (fragments.get(i) == null) {
				continue;
			}

			if (fragments.get(i).getUserVisibleHint()) {
				visibleFragment = fragments.get(i);
				break;
			}
		}

		if (visibleFragment != null) {
			fragmentName.append("-");
			fragmentName.append(NameUtils.getObjectClassName(visibleFragment));
			buildPageName(visibleFragment.getChildFragmentManager(), fragmentName, activityHolder,
					visibleFragment);
			return;
		}

		activityHolder.tag = fragmentName.toString();
		activityHolder.parentId = fragment.hashCode() + "";
		activityHolder.extra = fragment;
	}

	/**
	 * Snapshots the top page for the next report. A null or empty encoding result, or a
	 * JSONException, leaves extra null but still records the page. Without a listener, nothing
	 * is saved and lastPageName stays unchanged.
	 */
	public void saveTopRecord() {
		ActivityHolder topRecord = getTopRecord();
		if (topRecord == null
				|| changeListener == null) {
			return;
		}

		Object object = topRecord.extra;
		if (object == null) {
			return;
		}

		// Every branch stores the tag, the current time and the previous page name; extra is kept
		// only when encoding gives non-empty text.
		if (object instanceof Activity) {
			Activity activity = (Activity) object;
			try {
				String extra = JsonEncoder.encode(activity);
				if (!TextUtils.isEmpty(extra)) {
					pageState.extra = extra;
					pageState.pageName = topRecord.tag;
					pageState.timestamp = System.currentTimeMillis();
					pageState.previousName = this.lastPageName;
				} else {
					pageState.extra = null;
					pageState.pageName = topRecord.tag;
					pageState.timestamp = System.currentTimeMillis();
					pageState.previousName = this.lastPageName;
				}
			} catch (JSONException e) {
				pageState.extra = null;
				pageState.pageName = topRecord.tag;
				pageState.timestamp = System.currentTimeMillis();
				pageState.previousName = this.lastPageName;
			}
		} else if (object instanceof Fragment) {
			Fragment fragment = (Fragment) object;
			try {
				String extra = JsonEncoder.encode(fragment);
				if (!TextUtils.isEmpty(extra)) {
					pageState.extra = extra;
					pageState.pageName = topRecord.tag;
					pageState.timestamp = System.currentTimeMillis();
					pageState.previousName = this.lastPageName;
				} else {
					pageState.extra = null;
					pageState.pageName = topRecord.tag;
					pageState.timestamp = System.currentTimeMillis();
					pageState.previousName = this.lastPageName;
				}
			} catch (JSONException e) {
				pageState.extra = null;
				pageState.pageName = topRecord.tag;
				pageState.timestamp = System.currentTimeMillis();
				pageState.previousName = this.lastPageName;
			}
		}
		// Updated last, so previousName above took the page recorded before this one; this also
		// runs when extra is neither an Activity nor a Fragment, leaving pageState untouched.
		this.lastPageName = topRecord.tag;
		this.lastPageId = topRecord.parentId;

	}

	/**
	 * Sends the snapshot only when lastPageName and lastPageId equal the top holder's tag and
	 * parentId, so a cleared or stale snapshot is never sent; isFFVersion true suppresses it.
	 */
	public void reportCurrent(boolean operation, boolean isFFVersion) {
		ActivityHolder topRecord = getTopRecord();
		if (topRecord == null
				|| changeListener == null || isFFVersion
				|| TextUtils.isEmpty(this.lastPageName)
				|| TextUtils.isEmpty(this.lastPageId)
				|| !this.lastPageName.equals(topRecord.tag)
				|| !this.lastPageId.equals(topRecord.parentId)) {
			return;
		} else {
			changeListener.onEventDetail(pageState.pageName,
					pageState.timestamp, pageState.extra, pageState.previousName);
			// onEventDetail gets the time saved by saveTopRecord, while onDelayedEvent gets the
			// top tag with the current time.
			changeListener.onDelayedEvent(topRecord.tag,
					System.currentTimeMillis());
		}
	}

	/**
	 * Reports the page named by tag and parentId only when it equals the last snapshotted page; a
	 * missing listener, isFFVersion true or any empty value skips it.
	 */
	public void reportChange(boolean operation, boolean isFFVersion, String tag, String parentId) {
		if (changeListener == null) {
			return;
		}

		if (isFFVersion) {
			return;
		}

		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(parentId)) {
			return;
		}

		if (TextUtils.isEmpty(this.lastPageName) || TextUtils.isEmpty(this.lastPageId)) {
			return;
		}

		if (tag.equals(this.lastPageName) && parentId.equals(this.lastPageId)) {
			changeListener.onEventDetail(pageState.pageName,
					pageState.timestamp, pageState.extra, pageState.previousName);
			changeListener.onDelayedEvent(tag, System.currentTimeMillis());
		} else if (TextUtils.isEmpty(this.lastPageName) || TextUtils.isEmpty(this.lastPageId)) {
			changeListener.onEventDetail(pageState.pageName,
					pageState.timestamp, pageState.extra, pageState.previousName);
			changeListener.onDelayedEvent(tag, System.currentTimeMillis());
		}
	}

	/**
	 * If BackgroundUtils says the app is in the background and finishApp is false, the listener's
	 * cache is cleared.
	 */
	public void checkInBackground(Activity activity) {
		boolean inBackground = BackgroundUtils.isInBackground(activity);
		if (!inBackground || finishApp || changeListener == null) {
			return;
		}
		changeListener.clearCache();
	}

	public void setFinishApp(boolean finishApp) {
		this.finishApp = finishApp;
	}

	/**
	 * Inner holder for one snapshot: encoded owner, page tag, save time in milliseconds and the
	 * tag recorded before it.
	 */
	class PageState {
		public String extra;
		public String pageName;
		public long timestamp;
		public String previousName;
	}
}

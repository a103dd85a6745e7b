/*
 * Callbacks for view changes, activity pause and resume, and view events; AccessibilityWrapper
 * passes "click" or "long click" as the event.
 */
package com.baidu.activityutil.listener;

import android.app.Activity;

import com.baidu.activityutil.model.ViewRecord;

public interface ChangeListener {
	public void onViewChanged(ViewRecord viewRecord,String action);

	public void onEvent(String resourceName, String identifier, String event);
	public void onActivityPause(Activity activity);
	public void onActivityResume(Activity activity);
}

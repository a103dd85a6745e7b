package com.baidu.activityutil.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Passes each activity's resume and pause on to the agent.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private final ChangeListener listener;

	public ActivityLifecycleListener(ChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		listener.onActivityResume(activity);
	}

	@Override
	public void onActivityPaused(Activity activity) {
		listener.onActivityPause(activity);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}

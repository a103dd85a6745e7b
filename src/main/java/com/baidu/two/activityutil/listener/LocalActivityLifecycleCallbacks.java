/*
 * Application-level lifecycle callback that feeds activity create, resume, pause and destroy steps
 * to a ChangeListener, and the pause and resume steps also to ActivityTracker. It then forwards
 * every callback to an optional chained callbacks object set through
 * setActivityLifecycleCallbacks. Started, stopped and save-instance-state events are only
 * forwarded, never recorded. In each recorded step the tracker and the listener run before the
 * chained callbacks.
 */
package com.baidu.two.activityutil.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.two.activityutil.util.ActivityTracker;

public class LocalActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Optional chained callbacks; while null, events stop here.
     */
    private Application.ActivityLifecycleCallbacks callbacks;

    private ChangeListener listener;

    public LocalActivityLifecycleCallbacks(ChangeListener listener) {
        this.listener = listener;
    }
    public void setActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (null != listener) {
            listener.onActivityCreate(activity);
        }
        if (null != callbacks) {
            callbacks.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (null != listener) {
            listener.onActivityDestroy(activity);
        }
        if (null != callbacks) {
            callbacks.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The paused activity is popped from the tracker first, and only then is the background
        // check run for it.
        ActivityTracker.getInstance().popActivity(activity);
        ActivityTracker.getInstance().checkInBackground(activity);
        if (null != listener) {
            listener.onActivityPause(activity);
        }
        if (null != callbacks) {
            callbacks.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume pushes the activity and clears the finish-app flag before the listener is told,
        // so the listener runs with the tracker already updated.
        ActivityTracker.getInstance().addActivity(activity);
        ActivityTracker.getInstance().setFinishApp(false);
        if (null != listener) {
            listener.onActivityResume(activity);
        }
        if (null != callbacks) {
            callbacks.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (null != callbacks) {
            callbacks.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (null != callbacks) {
            callbacks.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (null != callbacks) {
            callbacks.onActivityStopped(activity);
        }
    }
}

/*
 * Contract that the wrapper listeners in this package call to report view changes, adapter and
 * expandable-list clicks, accessibility clicks, pager and scroll activity, and activity lifecycle
 * steps.
 */
package com.baidu.two.activityutil.listener;

import android.app.Activity;
import android.view.View;

import com.baidu.two.activityutil.model.MoveEvent;
import com.baidu.two.activityutil.model.ViewInfo;

public interface ChangeListener {

    void onViewEvent(String pageKey, View view);

    void onViewEventWithFlag(String pageKey, View view, boolean fragment);

    void recordViewEvent(View view, String pageKey, String viewKey, String event, String extra);
    void onViewTagged(ViewInfo expected, String name);

    /**
     * The delay is whatever the caller passes: 50 from LocalDataSetObserver, and 5 from the pager
     * and scroll wrappers.
     */
    void onViewChangedWithFlag(View view, long delay, boolean fragment);
    void onViewChanged(View view, long delay);
    void onDelayedEvent(String name, long timestamp);

    String getViewKey(View view);
    String getViewId(View view);

    void clearCache();
    void flush();

    void onEventDetail(String pageName, long timestamp, String extra, String previousName);
    void onEventDelay(String type, long timestamp);
    void onCustomEvent(String name, String elementName, String type, String id, String className);
    /**
     * LocalOnScrollChangeListener calls this when a list leaves the idle scroll state. It calls
     * onViewChanged again once the list returns to idle.
     */
    void stopRunnable(View view);
    void onActivityCreate(Activity activity);
    void onActivityResume(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityDestroy(Activity activity);
    void movetionEvent(MoveEvent moveEvent);
}

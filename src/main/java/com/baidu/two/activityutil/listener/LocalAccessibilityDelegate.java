/*
 * Wraps an existing View.AccessibilityDelegate so that click and long-click accessibility events
 * on a view are reported to a ChangeListener as custom events. Each event then goes on to the
 * wrapped delegate or, when there is none, to the default behaviour. setTrackInfo and setData
 * replace the tracking fields later without reinstalling the delegate.
 */
package com.baidu.two.activityutil.listener;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public class LocalAccessibilityDelegate extends View.AccessibilityDelegate {
    private View.AccessibilityDelegate delegate;
    private String pageName;
    private String elementName;
    private String extra;
    ChangeListener listener;
    /**
     * Passed as the id argument of onCustomEvent; it stays null until setData is called.
     */
    private String data = null;

    public LocalAccessibilityDelegate(View.AccessibilityDelegate delegate, String pageName, String elementName, ChangeListener listener, String extra) {
        this.delegate = delegate;
        this.pageName = pageName;
        this.elementName = elementName;
        this.extra = extra;
        this.listener = listener;
    }
    public void setTrackInfo(String pageName, String elementName, String extra) {
        this.pageName = pageName;
        this.elementName = elementName;
        this.extra = extra;
    }
    public void setData(String data) {
        this.data = data;
    }
    View.AccessibilityDelegate getDelegate() {
        return delegate;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // Only the two click types are reported; all other event types pass through without a
        // record.
        if (null != listener) {
            if (eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {
                listener.onCustomEvent(pageName, elementName, "long click", data, extra);
            } else if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                listener.onCustomEvent(pageName, elementName, "click", data, extra);
            }
        }
        // Forwarding happens after reporting, so the listener sees the click whichever delegate
        // then handles it.
        if (null != delegate && null != delegate) {
            delegate.sendAccessibilityEvent(host, eventType);
        } else {
            super.sendAccessibilityEvent(host, eventType);
        }
    }
}

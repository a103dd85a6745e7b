/*
 * Stands in for a view's accessibility delegate in order to observe clicks. Each click or
 * long-click event is reported to the listener with the current resource name and identifier. The
 * event is then passed on to the wrapped delegate, or to the default behaviour once the softly
 * held delegate has been collected. updateNames lets a caller change the reported names without
 * replacing the wrapper.
 */
package com.baidu.activityutil.listener;

import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.SoftReference;

public class AccessibilityWrapper extends AccessibilityDelegate {

	private SoftReference<AccessibilityDelegate> delegate;

	private String resourceName;
	private String identifier;
	ChangeListener listener;

	public AccessibilityWrapper(AccessibilityDelegate delegate, String resourceName, String identifier, ChangeListener listener) {
		this.delegate = new SoftReference<AccessibilityDelegate>(delegate);
		this.resourceName = resourceName;
		this.identifier = identifier;
		this.listener = listener;
	}

	public void updateNames(String resourceName, String identifier){
		this.resourceName = resourceName;
		this.identifier = identifier;
	}

	AccessibilityDelegate getDelegate() {
		return delegate.get();
	}

	@Override
	public void sendAccessibilityEvent(View host, int eventType) {
		if (listener != null) {
			// Other event types are not reported to the listener, but they are still forwarded
			// below.
			if (eventType == AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) {
				listener.onEvent(resourceName, identifier,"long click");
			} else if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
				listener.onEvent(resourceName, identifier,"click");
			}
		}
		if (delegate != null) {
			AccessibilityDelegate accessibilityDelegate = delegate.get();
			if (accessibilityDelegate != null) {
				accessibilityDelegate.sendAccessibilityEvent(host, eventType);
			} else {
				super.sendAccessibilityEvent(host, eventType);
			}
		}
	}
}

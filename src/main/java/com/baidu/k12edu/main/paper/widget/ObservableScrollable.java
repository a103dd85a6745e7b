package com.baidu.k12edu.main.paper.widget;

import android.view.ViewGroup;

/**
 * Scrollable views whose scroll position can be observed through callbacks.
 */
public interface ObservableScrollable {

    /**
     * @deprecated Use {@link #addScrollViewCallbacks}.
     */
    @Deprecated
    public void setScrollViewCallbacks(ScrollViewCallbacks listener);

    /**
     * The same listener added twice is notified twice.
     */
    public void addScrollViewCallbacks(ScrollViewCallbacks listener);

    /**
     * Removes only the first matching entry.
     */
    public void removeScrollViewCallbacks(ScrollViewCallbacks listener);

    public void clearScrollViewCallbacks();

    /**
     * Set the ViewGroup that gets a chance to intercept touch events
     * when the contents are scrolled to the top.
     *
     * @param dest ViewGroup provides a opportunity to intercept touch events.
     */
    public void setTouchInterceptionViewGroup(ViewGroup dest);

    /**
     * ObservableListView maps y to a position using the first visible child's height.
     */
    public void scrollVerticallyTo(int y);

    /**
     * Return the ScrollView's current scrollY,
     * which can include the scroll area between its dividers.
     */
    public int getCurrentScrollY();
}

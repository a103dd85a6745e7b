package com.baidu.k12edu.main.paper.widget;

/**
 * In ObservableListView, onDownMotionEvent comes from intercept handling, and firstScroll is true
 * only for the first scroll after it.
 */
public interface ScrollViewCallbacks {
    /**
     * Called when the ScrollView scrolls.
     *
     * @param scrollY          int located top edge of the scrolling contents.
     *                         The 0 will be the top of the ScrollView,
     *                         and the positive value will be the content are scrolled up.
     * @param firstScroll      true if the VewGroup is initially being scrolled.
     * @param dragging         true if the user is dragging. false if the ViewGroup is being flung.
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when the down motion event of the MotionEvent is dispatched
     * on the ScrollView.
     */
    public void onDownMotionEvent();

    /**
     * Called when the up or cancel motion event of the MotionEvent is dispatched
     * on the ScrollView.
     * @param scrollState ScrollState whether the ViewGroup is scrolling up or down when
     *                    the motion event is up or cancel.
     */
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}

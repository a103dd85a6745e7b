/*
 * Keeps an estimated pixel scroll offset for a list whose rows can differ in height, and reports
 * it to scroll callbacks. ListViewScrollForwarder calls updateScrollPosition on each scroll. That
 * method caches measured row heights by adapter position and adds or subtracts the heights of the
 * rows that pass whenever the first visible position changes. Touch handling marks the start and
 * end of each gesture for the callbacks. When a downward drag would move the content past the top,
 * the move is offered to a parent ViewGroup, and the gesture is handed over through a posted
 * TouchEventDispatcher. SavedState carries the tracking fields across instance-state saves.
 */
package com.baidu.k12edu.main.paper.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ObservableListView extends ListView implements ObservableScrollable {

    /**
     * Touch Interception
     */
    AbsListView.OnScrollListener externalScrollListener;
    /**
     * When null, getParent() is the view offered the drag at the top of the content.
     */
    private ViewGroup touchInterceptionViewGroup;
    private boolean touchInProgress;
    /**
     * True from a down event until the first scroll notification after it, so firstScroll is
     * reported true once per gesture.
     */
    private boolean touchJustDown;
    /**
     * Copy of the last move event; it is the baseline for the next move's Y difference and is
     * reset to null on each down.
     */
    private MotionEvent prevEvent;
    /**
     * Once a parent has taken a gesture, later moves return false until up or cancel clears this
     * flag.
     */
    private boolean interceptedByParent;

    /**
     * View Values
     */
    private int prevScrollY;
    private int scrollY;
    private int prevFirstVisiblePosition;
    /**
     * -1 means no row has been measured yet; updateScrollPosition clamps it to 0 before it is used
     * again.
     */
    private int prevChildHeight = -1;
    /**
     * Running sum of the full heights of rows that have scrolled above the first visible row; the
     * partial offset of that row is added separately.
     */
    private int scrollOffset;
    /**
     * Maps adapter position to the last measured pixel height, so rows that are off screen keep
     * the height they had when they were visible.
     */
    private SparseIntArray itemHeights;

    /**
     * Callbacks and Listeners
     */
    private AbsListView.OnScrollListener internalScrollListener;
    private ScrollViewCallbacks scrollCallbacks;
    private List<ScrollViewCallbacks> callbackList;

    /**
     * State
     */
    private ScrollState scrollState;

    public ObservableListView(Context context) {
        super(context);
        initialize();
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        prevFirstVisiblePosition = ss.savedPrevFirstVisible;
        prevChildHeight = ss.savedPrevChildHeight;
        scrollOffset = ss.savedScrollOffset;
        prevScrollY = ss.savedPrevScrollY;
        scrollY = ss.savedScrollY;
        itemHeights = ss.savedItemHeights;
        // The super state is restored last; the tracking fields are plain values and do not depend
        // on it.
        super.onRestoreInstanceState(ss.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.savedPrevFirstVisible = prevFirstVisiblePosition;
        ss.savedPrevChildHeight = prevChildHeight;
        ss.savedScrollOffset = scrollOffset;
        ss.savedPrevScrollY = prevScrollY;
        ss.savedScrollY = scrollY;
        ss.savedItemHeights = itemHeights;
        return ss;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no callbacks registered, none of the tracking runs and the list behaves like a
        // plain ListView.
        if (hasNoCallbacks()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchInProgress = true;
                touchJustDown = true;
                // Clearing the baseline makes the first move's difference zero, because that move
                // becomes its own baseline.
                prevEvent = null;
                notifyTouchDown();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hasNoCallbacks()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                interceptedByParent = false;
                touchInProgress = false;
                notifyUpOrCancelMotionEvent(scrollState);
                break;
            case MotionEvent.ACTION_MOVE:
                if (prevEvent == null) {
                    prevEvent = ev;
                }
                // Positive when the finger moves down, which pulls the content toward its top.
                float diffY = ev.getY() - prevEvent.getY();
                prevEvent = MotionEvent.obtainNoHistory(ev);
                // True when this drag would bring the content to or past the top. Example: scrollY
                // 10 and a 15-pixel downward move give -5, so the parent is offered the event.
                if (getCurrentScrollY() - diffY <= 0) {
                    if (interceptedByParent) {
                        return false;
                    }
                    ViewGroup parent;
                    if (touchInterceptionViewGroup == null) {
                        parent = (ViewGroup) getParent();
                    } else {
                        parent = touchInterceptionViewGroup;
                    }
                    View view = this;
                    float translationX = 0;
                    float translationY = 0;
                    // Adds up each view's position minus its scroll, walking up to the target
                    // parent, so the copied event's coordinates are expressed in the parent's
                    // space.
                    while (true) {
                        if (view == null || view == parent) {
                            break;
                        }
                        translationX += view.getLeft() - view.getScrollX();
                        translationY += view.getTop() - view.getScrollY();
                        try {
                            view = ((View) view.getParent());
                        } catch (ClassCastException e) {
                            break;
                        }
                    }
                    MotionEvent event = MotionEvent.obtainNoHistory(ev);
                    event.offsetLocation(translationX, translationY);
                    // The parent is asked directly, outside normal dispatch, whether it wants this
                    // move.
                    if (parent.onInterceptTouchEvent(event)) {
                        interceptedByParent = true;
                        // The parent receives the move as a fresh down, so it starts its own
                        // gesture at this point.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        // Posted rather than dispatched now, so the parent receives it after this
                        // event has finished.
                        post(new TouchEventDispatcher(this,parent,event));
                        return false;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Stores the listener without passing it to the superclass, so the internal forwarder stays
     * installed and calls this listener itself.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    @Override
    public void setScrollViewCallbacks(ScrollViewCallbacks listener) {
        scrollCallbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ScrollViewCallbacks listener) {
        // The list is created on first add; from then on hasNoCallbacks reports false even if the
        // list is emptied.
        if (callbackList == null) {
            callbackList = new ArrayList<ScrollViewCallbacks>();
        }
        callbackList.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ScrollViewCallbacks listener) {
        if (callbackList != null) {
            callbackList.remove(listener);
        }
    }

    @Override
    public void clearScrollViewCallbacks() {
        if (callbackList != null) {
            callbackList.clear();
        }
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    @Override
    public void scrollVerticallyTo(int y) {
        // Assumes every row is as tall as the first visible child. Example: y 450 and a 100-pixel
        // row select position 4.
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild != null) {
            int itemHeight = firstVisibleChild.getHeight();
            int firstVisiblePosition = y / itemHeight;
            setSelection(firstVisiblePosition);
        }
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    private void initialize() {
        itemHeights = new SparseIntArray();
        // Takes the superclass listener slot; the overridden setOnScrollListener never replaces
        // it.
        internalScrollListener = new ListViewScrollForwarder(this);
        super.setOnScrollListener(internalScrollListener);
    }

    final void updateScrollPosition() {
        if (hasNoCallbacks() || getChildCount() <= 0) {
            return;
        }

        final int firstVisiblePosition = getFirstVisiblePosition();
        // Measures every visible child, whose index j is its position minus the first visible
        // position, and updates the cache only where a height is new or has changed.
        for (int i = getFirstVisiblePosition(), j = 0; i <= getLastVisiblePosition(); i++, j++) {
            if (itemHeights.indexOfKey(i) < 0 || getChildAt(j).getHeight() != itemHeights.get(i)) {
                itemHeights.put(i, getChildAt(j).getHeight());
            }
        }
        final View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild != null) {
            int scrollYChange = 0;
            if (prevFirstVisiblePosition < firstVisiblePosition) {
                // scroll down
                int skippedChildrenHeight = 0;
                // When the first position moved by one, no rows lie between the two positions, so
                // only the previous first row's height is added.
                if (firstVisiblePosition - prevFirstVisiblePosition != 1) {
                    for (int i = firstVisiblePosition - 1; i > prevFirstVisiblePosition; i--) {
                        if (0 <= itemHeights.indexOfKey(i)) {
                            skippedChildrenHeight += itemHeights.get(i);
                        } else {
                            // Approximate each item's height to the first visible child.
                            skippedChildrenHeight += firstVisibleChild.getHeight();
                        }
                    }
                }
                // Example: moving from position 2 to 5 with cached heights 120 for 4 and 100 for
                // 3, and prevChildHeight 80 for row 2, adds 220 + 80 = 300 to the offset.
                scrollYChange = skippedChildrenHeight + prevChildHeight;
                scrollOffset += scrollYChange;
                prevChildHeight = firstVisibleChild.getHeight();
            } else if (firstVisiblePosition < prevFirstVisiblePosition) {
                // scroll up
                int skippedChildrenHeight = 0;
                if (prevFirstVisiblePosition - firstVisiblePosition != 1) {
                    for (int i = prevFirstVisiblePosition - 1; i > firstVisiblePosition; i--) {
                        if (0 <= itemHeights.indexOfKey(i)) {
                            skippedChildrenHeight += itemHeights.get(i);
                        } else {
                            // Approximate each item's height to the first visible child.
                            skippedChildrenHeight += firstVisibleChild.getHeight();
                        }
                    }
                }
                // Moving up means the new first row is now above the old one, so its own full
                // height is subtracted along with the rows it skipped.
                int currentItemTop = firstVisibleChild.getHeight();
                scrollYChange = -(skippedChildrenHeight + currentItemTop);
                scrollOffset += scrollYChange;
                prevChildHeight = firstVisibleChild.getHeight();
            } else if (firstVisiblePosition == 0) {
                scrollOffset = 0;
                prevChildHeight = firstVisibleChild.getHeight();
            }
            if (prevChildHeight < 0) {
                prevChildHeight = 0;
            }
            // The child's top is zero or negative once it is partly scrolled off, so subtracting
            // it adds the hidden part. Example: offset 300, top -40, divider 2, position 5 and no
            // padding give 350.
            scrollY = scrollOffset - firstVisibleChild.getTop() + getDividerHeight() * firstVisiblePosition + getPaddingTop();
            prevFirstVisiblePosition = firstVisiblePosition;
            notifyScrollChanged(scrollY, touchJustDown, touchInProgress);
            if (touchJustDown) {
                touchJustDown = false;
            }

            // A larger scrollY means the content moved up, and the state is recorded for the next
            // up or cancel event.
            if (prevScrollY < scrollY) {
                scrollState = ScrollState.UP;
            } else if (scrollY < prevScrollY) {
                scrollState = ScrollState.DOWN;
            } else {
                scrollState = ScrollState.STOP;
            }
            prevScrollY = scrollY;
        }
    }

    private void notifyTouchDown() {
        // The single callback set through setScrollViewCallbacks is notified first, then each
        // callback in the list in the order it was added; the two notify methods below follow the
        // same order.
        if (scrollCallbacks != null) {
            scrollCallbacks.onDownMotionEvent();
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ScrollViewCallbacks l = callbackList.get(i);
                l.onDownMotionEvent();
            }
        }
    }

    private void notifyScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (scrollCallbacks != null) {
            scrollCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ScrollViewCallbacks l = callbackList.get(i);
                l.onScrollChanged(scrollY, firstScroll, dragging);
            }
        }
    }

    private void notifyUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollCallbacks != null) {
            scrollCallbacks.onUpOrCancelMotionEvent(scrollState);
        }
        if (callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                ScrollViewCallbacks l = callbackList.get(i);
                l.onUpOrCancelMotionEvent(scrollState);
            }
        }
    }

    private boolean hasNoCallbacks() {
        // True only when no single callback has been set and the list has never been created.
        return scrollCallbacks == null && callbackList == null;
    }

    /**
     * Carries the scroll-tracking fields through a Parcel; the constructor that reads them must
     * use the same order that writeToParcel writes.
     */
    static class SavedState extends BaseSavedState {
        int savedPrevFirstVisible;
        int savedPrevChildHeight = -1;
        int savedScrollOffset;
        int savedPrevScrollY;
        int savedScrollY;
        SparseIntArray savedItemHeights;

        SavedState(Parcel in) {
            super(in);
            savedPrevFirstVisible = in.readInt();
            savedPrevChildHeight = in.readInt();
            savedScrollOffset = in.readInt();
            savedPrevScrollY = in.readInt();
            savedScrollY = in.readInt();
            savedItemHeights = new SparseIntArray();
            // The heights are stored as a count followed by key-value pairs; a count of zero
            // leaves an empty map.
            int n = in.readInt();
            if (0 < n) {
                for (int i = 0; i < n; i++) {
                    int key = in.readInt();
                    int value = in.readInt();
                    savedItemHeights.put(key, value);
                }
            }
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedPrevFirstVisible);
            out.writeInt(savedPrevChildHeight);
            out.writeInt(savedScrollOffset);
            out.writeInt(savedPrevScrollY);
            out.writeInt(savedScrollY);
            // A null map is written as zero entries, so reading it back gives an empty map rather
            // than null.
            int count = savedItemHeights == null ? 0 : savedItemHeights.size();
            out.writeInt(count);
            if (0 < count) {
                for (int i = 0; i < count; ++i) {
                    out.writeInt(savedItemHeights.keyAt(i));
                    out.writeInt(savedItemHeights.valueAt(i));
                }
            }
        }

        /**
         * Android rebuilds the saved state from a Parcel through this CREATOR field.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}

/*
 * Detects content changes in one view on each global layout pass and reports them to a
 * ChangeListener through onViewEvent. The constructor sets a baseline: the adapter item count for
 * lists and pagers, the child count for other view groups, and zero otherwise. For view groups
 * that are neither lists nor pagers it also stores child hash codes. Each later layout compares
 * against that baseline and reports when the count differs or, for those plain view groups, when a
 * child unseen last time appears. A first-time listener reports once unconditionally. A fragment
 * listener instead reports only when getViewKey yields a new non-empty key.
 */
package com.baidu.two.activityutil.listener;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;

import com.baidu.two.activityutil.util.ActivityTracker;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class LocalOnGlobalLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    ChangeListener listener;
    /**
     * Baseline size from the last pass. For lists and pagers this is the adapter item count, not
     * the number of child views.
     */
    private int childCount = 0;
    /**
     * Set by updateChildren when a child hash appears that was missing from childKeys; cleared
     * once reported.
     */
    private boolean childrenChanged = false;
    /**
     * Holds the view only softly; once it is cleared, onGlobalLayout does nothing.
     */
    private SoftReference<View> viewRef;
    // hash codes of the direct children seen at the last layout pass
    private ArrayList<String> childKeys;
    private int pendingIndex = -1;
    private boolean isFragment = false;
    /**
     * Key from getViewKey at construction. Fragment mode reports only when a later key differs
     * from it.
     */
    private String viewKey = null;
    private boolean isFirst = false;
    private String pageKey = null;
    public LocalOnGlobalLayoutListener(String pageKey, View view, ChangeListener listener, boolean isFragment, boolean isFirst) {
        this.listener = listener;
        this.pageKey = pageKey;
        viewRef = new SoftReference<View>(view);
        this.isFragment = isFragment;
        this.isFirst = isFirst;
        // getViewKey is called on the listener directly, so the listener must be non-null when
        // this is constructed.
        viewKey = listener.getViewKey(view);
        // The content root keeps childCount 0 here. If it is a plain ViewGroup its child hashes
        // are still recorded below, so a later non-first pass with any children finds the count
        // changed and reports.
        if (view.getId() == android.R.id.content) {
            // 对界面的根布局做特殊处理
        } else if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            if (absListView.getAdapter() == null) {
                childCount = 0;
            } else {
                childCount = absListView.getAdapter().getCount();
            }
        } else if (view instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) view;
            if (viewPager.getAdapter() == null) {
                childCount = 0;
            } else {
                childCount = viewPager.getAdapter().getCount();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            childCount = viewGroup.getChildCount();
        } else {
            childCount = 0;
        }
        childrenChanged = false;
        // Only plain view groups get hash tracking; for lists and pagers only the adapter count is
        // compared.
        if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ViewPager)) {
            ViewGroup viewGroup = (ViewGroup) view;
            childKeys = new ArrayList<String>();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Keys are each child's hashCode as text, so a replaced child instance normally
                // shows up as a new key even when it looks the same.
                String key = "" + viewGroup.getChildAt(i).hashCode();
                childKeys.add(key);
            }
        }
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    public void setView(View view) {
        viewRef = new SoftReference<View>(view);
    }

    public String getPageKey() {
        return pageKey;
    }

    @Override
    public void onGlobalLayout() {
        View view = viewRef.get();
        if (null != view) {
            // The first pass reports without comparing and clears isFirst; setIsFirst can arm it
            // again.
            if (isFirst) {
                listener.onViewEvent(pageKey, view);
                isFirst = false;
            } else {

                // Fragment mode skips the count comparison and returns. It registers a fragment
                // with ActivityTracker and reports only when the view key changes to a new
                // non-empty value, and pagers are ignored here.
                if (isFragment) {
                    if (!(view instanceof ViewPager) && null != listener) {
                        String newKey = listener.getViewKey(view);
                        if (!TextUtils.isEmpty(newKey)) {
                            if (!newKey.equals(viewKey)) {
                                viewKey = newKey;
                                ActivityTracker.getInstance().addFragment(false);
                                listener.onViewEvent(pageKey, view);
                            }
                        }
                    }
                    return;
                }
                int childCount;
                if (view instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) view;
                    if (absListView.getAdapter() == null) {
                        childCount = 0;
                    } else {
                        childCount = absListView.getAdapter().getCount();
                    }
                } else if (view instanceof ViewPager) {
                    ViewPager viewPager = (ViewPager) view;
                    if (viewPager.getAdapter() == null) {
                        childCount = 0;
                    } else {
                        childCount = viewPager.getAdapter().getCount();
                    }
                } else if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    childCount = updateChildren(viewGroup);
                } else {
                    childCount = 0;
                }
                // Example: a list whose adapter goes from 10 to 12 items reports once and stores
                // 12. A later pass still at 12 reports only for a plain view group that saw a new
                // child.
                if (childCount != this.childCount) {
                    this.childCount = childCount;
                    if (null != listener) {
                        listener.onViewEvent(pageKey, view);
                    }
                } else if (view instanceof ViewGroup && !(view instanceof AbsListView) && !(view instanceof ViewPager) && childrenChanged) {
                    childrenChanged = false;
                    if (null != listener) {
                        listener.onViewEvent(pageKey, view);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds childKeys from the current children and flags a change if any current hash was
     * missing before. Removed children alone do not set the flag, though they change the count
     * that onGlobalLayout compares.
     */
    private int updateChildren(ViewGroup viewGroup) {
        childrenChanged = false;
        ArrayList<String> newKeys = new ArrayList<String>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            String key = "" + viewGroup.getChildAt(i).hashCode();
            newKeys.add(key);
            if (!containsChild(viewGroup, childKeys, key)) {
                childrenChanged = true;
            }
        }
        childKeys = newKeys;
        return viewGroup.getChildCount();
    }

    /**
     * Linear scan comparing trimmed keys case-insensitively.
     */
    private boolean containsChild(View view, ArrayList<String> keys, String key) {
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).trim().equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

}

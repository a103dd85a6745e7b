/*
 * Wraps a ViewPager page listener. When a different page is selected, or scrolling settles to
 * idle, it asks the ChangeListener to re-examine the pager view held by the ViewInfo with a delay
 * of 5. It then forwards the callback to the wrapped listener. In fragment mode a page selection
 * also registers a fragment with ActivityTracker first.
 */
package com.baidu.two.activityutil.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.two.activityutil.util.ActivityTracker;
import com.baidu.two.activityutil.model.ViewInfo;

public class LocalOnPageChangeListener implements ViewPager.OnPageChangeListener {
    ViewInfo viewTag;
    ViewPager.OnPageChangeListener pageListener;
    ChangeListener listener;
    int pendingPage = -1;
    /**
     * Last selected position. Starting at -1 means the first selection always counts as a change.
     */
    int currentPage = -1;
    int state=0;
    private boolean isFragment = false;
    public LocalOnPageChangeListener(ViewInfo viewTag, ViewPager.OnPageChangeListener pageListener, ChangeListener listener, boolean isFragment) {
        this.viewTag = viewTag;
        this.pageListener = pageListener;
        this.listener = listener;
        this.isFragment = isFragment;
    }

    public void setViewTag(ViewInfo viewTag) {
        this.viewTag = viewTag;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (null != pageListener) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Reselecting the current page reports nothing, but currentPage is updated either way.
        if (currentPage != position && null != viewTag) {
            View view = viewTag.getView();
            if (null != view && null != listener) {
                if (isFragment) {
                    ActivityTracker.getInstance().addFragment(false);
                }
                listener.onViewChangedWithFlag(view, 5, isFragment);
            }
        }
        currentPage = position;
        if (null != pageListener) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle is reported on every settle, so one swipe to a new page can report twice: once on
        // selection and once on idle.
        if (state == ViewPager.SCROLL_STATE_IDLE && null != viewTag) {
            View view = viewTag.getView();
            if (null != view && null != listener) {
                listener.onViewChangedWithFlag(view, 5, isFragment);
            }
        }
        if (null != pageListener) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}

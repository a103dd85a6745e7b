/*
 * Adds a switch that turns off touch paging. After setCanScroll(false), both touch hooks return
 * false without calling the pager, so swipes are neither intercepted nor consumed. canScroll
 * starts true, so paging works until it is switched off.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义是否可以滑动的ViewPager
 *
 */
public class LazyCustomScrollViewPager extends LazyFixedViewPager {

    // 是否可以滑动
    private boolean canScroll = true;

    public LazyCustomScrollViewPager(Context context) {
        super(context);
    }

    public LazyCustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check is needed in both hooks: blocking only one would still let the other start or
        // continue a drag.
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}

/*
 * Wraps the pager's two touch hooks so that an IllegalArgumentException thrown inside them is
 * printed and swallowed. In that case the event is reported as not handled (false) and the
 * exception does not escape the touch dispatch.
 */
package com.baidu.k12edu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决ViewPager报错的问题
 *
 */
public class LazyFixedViewPager extends LazyViewPager {

    public LazyFixedViewPager(Context context) {
        super(context);
    }

    public LazyFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // Any other exception type still propagates.
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

        }
        return result;
    }

}

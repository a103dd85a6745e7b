/*
 * Outer ViewPager that reports any nested ViewPager as scrollable. Horizontal drags over an inner
 * pager therefore go to the inner pager instead of turning the outer page.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class OutterViewPager extends ViewPager {

    public OutterViewPager(Context context) {
        super(context);
    }

    public OutterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if ((v != this) && (v instanceof ViewPager)) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

}

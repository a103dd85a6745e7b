/*
 * A Scroller that makes every scroll run for the fixed duration field, 1000 ms, whatever length
 * the caller asks for. Both startScroll overloads pass that field to the five-argument parent
 * method, so scrolls that name a duration and scrolls that don't both take the same time.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * <p>改变默认滑动的duration。</p>
 */
public class FixedDurationScroller extends Scroller {

    /**
     * 滑动时长
     */
    private int duration = 1000;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int unused) {
        // The caller's duration argument is ignored in favour of the fixed field.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration
        // instead of the fixed one.
        super.startScroll(startX, startY, dx, dy, duration);
    }

}

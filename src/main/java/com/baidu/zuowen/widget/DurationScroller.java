/*
 * A Scroller in which every scroll runs for one fixed duration, ignoring the duration the caller
 * passes. The duration is 1000 ms unless setmDuration changes it, and getScrollDuration reports
 * it.
 */
package com.baidu.zuowen.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    private int duration = 1000;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy,
            int duration) {
        // Replaces the caller's duration with the field, so any duration computed by the caller
        // has no effect.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public void setmDuration(int time) {
        duration = time;
    }

    public int getScrollDuration() {
        return duration;
    }
}

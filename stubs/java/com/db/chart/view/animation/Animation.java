package com.db.chart.view.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for WilliamChart (see README): how long the chart takes to draw its line, and the easing.
 */
public class Animation {
    public TimeInterpolator easing;
    public int duration = 1000;

    public Animation setEasing(TimeInterpolator easing) {
        this.easing = easing;
        return this;
    }

    public Animation setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}

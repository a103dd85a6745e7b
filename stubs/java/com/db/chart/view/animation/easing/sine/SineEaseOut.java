package com.db.chart.view.animation.easing.sine;

import android.animation.TimeInterpolator;

/**
 * Stand-in for WilliamChart (see README): sine ease-out.
 */
public class SineEaseOut implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI / 2);
    }
}

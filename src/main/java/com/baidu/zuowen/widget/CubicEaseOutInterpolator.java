/*
 * Ease-out curve (t - 1)^3 + 1: fast at first, then settling at 1. For example, input 0.5 gives 1
 * - 0.125 = 0.875.
 */
package com.baidu.zuowen.widget;

import android.view.animation.Interpolator;

class CubicEaseOutInterpolator implements Interpolator {
    final OutlineContainer outline;

    CubicEaseOutInterpolator(OutlineContainer outlineContainer) {
        outline = outlineContainer;
    }

    public float getInterpolation(float input) {
        float f = input - 1.0F;
        return f * (f * f) + 1.0F;
    }
}

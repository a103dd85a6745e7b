/*
 * For example, input 0.5 gives 1 + (-0.5)^5 = 0.96875. An input of 0 maps to 0, and 1 maps to 1.
 */
package com.baidu.zuowen.widget;

import android.view.animation.Interpolator;

/**
 * Ease-out curve: (t - 1)^5 + 1.
 */
final class QuarticEaseOutInterpolator implements Interpolator {
    public float getInterpolation(float input) {
        float f = input - 1.0F;
        return 1.0F + f * (f * (f * f * f));
    }
}

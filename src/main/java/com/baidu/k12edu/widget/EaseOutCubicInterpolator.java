/*
 * Ease-out cubic curve (t−1)³+1, which maps 0 to 0 and 1 to 1. For example, 0.5 gives 0.875.
 */
package com.baidu.k12edu.widget;

import android.view.animation.Interpolator;

/*=
 * 实现ViewPager的滑动时加速度控制的自定义类
 */
final class EaseOutCubicInterpolator implements Interpolator {

    public final float getInterpolation(float input) {
        return (input - 1.0f) * (input - 1.0f) * (input - 1.0f) + 1.0f;
    }

}

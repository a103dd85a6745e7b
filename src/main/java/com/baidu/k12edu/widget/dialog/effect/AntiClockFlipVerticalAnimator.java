/*
 * Plays a vertical flip in which the view turns around its horizontal axis from -90 degrees back
 * to flat.
 */
package com.baidu.k12edu.widget.dialog.effect;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class AntiClockFlipVerticalAnimator extends BaseEffectAnimator {
    @Override
    protected void playAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(duration)
        );
    }
}

/*
 * Plays a half-second wobble on the shake image by combining a sideways shift with a slight
 * rotation; ShentiActivity.scheduleShakeAnimation posts it with a delay.
 */
package com.baidu.k12edu.page.shenti;

import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

class ShakeAnimationTask implements Runnable {
    final ShentiActivity activity;

    ShakeAnimationTask(ShentiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.yaoyaoImage != null) {
            // Six back-and-forth cycles fit into the 500 ms duration.
            CycleInterpolator cycleInterpolator = new CycleInterpolator(6.0f);

            TranslateAnimation translateAnimation = new TranslateAnimation(-3.0f, 3.0f, 0.0f, 0.0f);
            translateAnimation.setInterpolator(cycleInterpolator);

            // Rotates between -1 and +1 degree around the parent's horizontal center and the
            // image's own vertical center.
            RotateAnimation rotateAnimation = new RotateAnimation(-1.0f, 1.0f, RotateAnimation.RELATIVE_TO_PARENT,
                    0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(cycleInterpolator);

            // false lets each child keep the shared cycle interpolator; the set's duration is
            // applied to both children.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setDuration(500L);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(rotateAnimation);
            activity.yaoyaoImage.startAnimation(animationSet);
        }
    }
}

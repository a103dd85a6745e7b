/*
 * Base for dialog entrance effects. Subclasses add their animators to one shared set, and start()
 * centres the pivot first and then plays that set for the chosen duration.
 */
package com.baidu.k12edu.widget.dialog.effect;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class BaseEffectAnimator {

    protected static final int DEFAULT_DURATION = 300;

    /**
     * Shared by subclasses, which add their animators here inside playAnimation.
     */
    protected AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Stays 0 until setDuration is called.
     */
    protected int duration;

    public void start(View view) {
        // Pivot must be set before animating, or rotation turns around the corner.
        reset(view);
        playAnimation(view);
        animatorSet.start();
    }

    public void cancel() {
        animatorSet.cancel();
    }

    protected abstract void playAnimation(View view);

    // pivot at the view's center
    public void reset(View view) {
        // Uses measured size, so the view must be measured first, or the pivot falls at 0,0.
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}

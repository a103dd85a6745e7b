/*
 * Animation listener that hides the given view once its animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.baidu.k12edu.main.point;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final NewPointFragment fragment;
    final View view;

    HideAnimationListener(NewPointFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so neighbouring views do not
        // shift when it hides.
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

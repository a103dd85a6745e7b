/*
 * Animation listener that makes the given view visible when its animation starts; the end and
 * repeat callbacks do nothing.
 */
package com.baidu.k12edu.main.point;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final NewPointFragment fragment;
    final View view;

    ShowAnimationListener(NewPointFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Showing the view at the start means it is visible for the whole animation, not only
        // after it.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

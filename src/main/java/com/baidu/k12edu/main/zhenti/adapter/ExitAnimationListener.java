package com.baidu.k12edu.main.zhenti.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the item's out animation ends, the view plays the in animation.
 */
class ExitAnimationListener implements Animation.AnimationListener {
    final ZhentiGridAdapter adapter;
    final View view;
    final int position;

    ExitAnimationListener(ZhentiGridAdapter adapter, View view, int position) {
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.post(new ItemShowRunnable(this));
    }
}

/*
 * Runnable that starts the pager_item_in animation on the view held by an
 * ItemOutAnimationListener, loading it with the context of that listener's adapter.
 */
package com.baidu.k12edu.main.fallible.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.k12edu.R;

class ItemInAnimationRunnable implements Runnable {
    final ItemOutAnimationListener listener;

    ItemInAnimationRunnable(ItemOutAnimationListener l) {
        this.listener = l;
    }

    @Override
    public void run() {
        Animation inAnimation = AnimationUtils.loadAnimation(listener.adapter.context,
                R.anim.pager_item_in);
        listener.view.startAnimation(inAnimation);
    }
}

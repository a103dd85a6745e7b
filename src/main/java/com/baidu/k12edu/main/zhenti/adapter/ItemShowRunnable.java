/*
 * Plays the pager_item_in animation on the view held by the given ExitAnimationListener, loading
 * it with that listener's adapter context.
 */
package com.baidu.k12edu.main.zhenti.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.k12edu.R;

class ItemShowRunnable implements Runnable {

    final ExitAnimationListener owner;

    ItemShowRunnable(ExitAnimationListener onlyForAnim){
        this.owner = onlyForAnim;
    }

    @Override
    public void run() {
        Animation showAnim = AnimationUtils.loadAnimation(owner.adapter.context, R.anim.pager_item_in);
        owner.view.startAnimation(showAnim);
    }

}

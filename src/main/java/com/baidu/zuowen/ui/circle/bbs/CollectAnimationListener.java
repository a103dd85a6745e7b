package com.baidu.zuowen.ui.circle.bbs;

import android.view.animation.Animation;

import com.baidu.k12edu.R;

/**
 * When the favourite button has turned, shows it filled or empty for the post's new state.
 */
class CollectAnimationListener implements Animation.AnimationListener {

    final BBSDetailActivity activity;

    CollectAnimationListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.collectIcon.setImageResource(activity.detail.getData().getHasFav() ? R.drawable.zw_collect_p
                : R.drawable.zw_collect);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

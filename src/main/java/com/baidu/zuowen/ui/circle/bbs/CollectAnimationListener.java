package com.baidu.zuowen.ui.circle.bbs;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.ui.circle.bbs.data.bbsdetail.BBSDetailEntity;

/**
 * When the favourite button has turned, shows it filled or empty for the post's new state.
 */
class CollectAnimationListener implements Animation.AnimationListener {

    final ImageView collectIcon;
    final BBSDetailEntity detail;

    CollectAnimationListener(BBSDetailActivity activity) {
        this(activity.collectIcon, activity.detail);
    }

    CollectAnimationListener(BBSDetailFragment fragment) {
        this(fragment.collectIcon, fragment.detailEntity);
    }

    private CollectAnimationListener(ImageView collectIcon, BBSDetailEntity detail) {
        this.collectIcon = collectIcon;
        this.detail = detail;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        collectIcon.setImageResource(detail.getData().getHasFav() ? R.drawable.zw_collect_p : R.drawable.zw_collect);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Drives removal of a wrong-question entry around an animation. A transparent loading overlay
 * appears when the animation starts. When it ends, the animated image is hidden and
 * kaotiCollectManager.remove is called with a CrapDeleteCallback, which reads this listener's
 * fragment and entity.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class CrapAnimationListener implements Animation.AnimationListener {

    final NewKaotiDetailCuotiFragment fragment;
    final CuotiDetailEntity entity;

    CrapAnimationListener(NewKaotiDetailCuotiFragment fragment,
            CuotiDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.showTransparentLoading();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The image is hidden first so it does not stay on screen once the animation has finished.
        fragment.findViewById(R.id.iv_kaoti_detail_crap)
                .setVisibility(View.GONE);
        // 删除当前错题
        fragment.kaotiCollectManager.remove(
                entity, new CrapDeleteCallback(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

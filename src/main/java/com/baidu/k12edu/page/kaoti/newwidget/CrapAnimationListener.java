/*
 * Runs the deletion of a collected question around an animation. Starting the animation shows a
 * transparent loading overlay. When it ends, the crap image view is hidden and the kaoti manager
 * is asked to delete the entity. A DeleteCollectCallback holding this listener receives the
 * outcome, reaching the fragment and entity through it.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class CrapAnimationListener implements Animation.AnimationListener {
    final NewCuotiDetailBaseFragment fragment;
    final CuotiDetailEntity entity;

    CrapAnimationListener(
            NewCuotiDetailBaseFragment fragment,
            CuotiDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.findView(R.id.iv_kaoti_detail_crap).setVisibility(View.GONE);
        // The delete request starts only after the animation has finished.
        fragment.kaotiManager.deleteCollect(entity, new DeleteCollectCallback(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.showTransparentLoading();
    }
}

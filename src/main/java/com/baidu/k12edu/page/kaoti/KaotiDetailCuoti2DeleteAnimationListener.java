/*
 * Links a delete animation to the removal of one CuotiDetailEntity. When the animation starts, the
 * fragment shows a transparent loading layer. When it ends, the animated image view is hidden and
 * collectManager.removeCuoti is called with a callback that wraps this listener.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class KaotiDetailCuoti2DeleteAnimationListener implements Animation.AnimationListener {
  final KaotiDetailCuoti2Fragment fragment;
  final CuotiDetailEntity entity;

  KaotiDetailCuoti2DeleteAnimationListener(final KaotiDetailCuoti2Fragment fragment,
      final CuotiDetailEntity entity) {
    this.fragment = fragment;
    this.entity = entity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    fragment.showTransparentLoading();
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    fragment.findViewById(R.id.iv_kaoti_detail_crap).setVisibility(View.GONE);
    // The callback reaches fragment and entity only through this listener's fields, so both must
    // be set at construction.
    fragment.collectManager.removeCuoti(entity, new KaotiDetailCuoti2DeleteCallback(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}

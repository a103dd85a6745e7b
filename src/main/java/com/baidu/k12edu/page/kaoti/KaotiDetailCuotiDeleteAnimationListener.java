/*
 * Removes one CuotiDetailEntity for KaotiDetailCuotiFragment once its delete animation ends. At
 * the start of the animation a transparent loading layer is shown. At the end the animated image
 * is hidden and collectManager.removeCuoti is asked to remove the entity.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.kaoti.entity.CuotiDetailEntity;

class KaotiDetailCuotiDeleteAnimationListener implements Animation.AnimationListener {
	final KaotiDetailCuotiFragment fragment;
	final CuotiDetailEntity entity;

	KaotiDetailCuotiDeleteAnimationListener(final KaotiDetailCuotiFragment fragment,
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
		// CuotiDeleteCallback receives this listener, which gives it access to both the fragment
		// and the entity.
		fragment.collectManager.removeCuoti(entity, new CuotiDeleteCallback(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

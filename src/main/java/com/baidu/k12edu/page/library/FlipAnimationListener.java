/*
 * Animation listener for a view flip that acts on the angle it was built with. When an animation
 * with a non-zero angle ends, it sets the title from classifyMode, logs a stat event, stores
 * classifyMode under "wenke_like" and refreshes the fragment's data. When an animation with a zero
 * angle ends, it sets the title and starts a further rotation from 180 to 360 degrees.
 */
package com.baidu.k12edu.page.library;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.mobstat.StatService;

/**
 * 拆分翻转动画
 */
class FlipAnimationListener implements Animation.AnimationListener {
	final LibraryFragment fragment;
	final float angle;
	final View view;

	FlipAnimationListener(LibraryFragment fragment, float angle, View view) {
		this.fragment = fragment;
		this.angle = angle;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (angle != 0.0f) {
			// 动画结束后，更新title
			fragment.titleText
					.setText(fragment
							.getString(fragment.classifyMode == 2 ? R.string.point_classify_like
									: R.string.point_classify_wenke));
			// 统计科目切换事件
			StatService.onEvent(fragment.getActivity(),
					"tab_shuati_change_course",
					fragment.getString(R.string.stat_shuati_change_course));
			// 将修改的科目记录下来
			StorageFactory.getStorage()
					.putInt("wenke_like", fragment.classifyMode);

			// 请求数据
            fragment.refreshData();
		} else {
			// 动画结束后
			fragment.titleText
					.setText(fragment
							.getString(fragment.classifyMode == 2 ? R.string.point_classify_like
									: R.string.point_classify_wenke));
			// The pivot is half of the view's current width and height, so the view must already
			// be laid out; for a 200 by 100 view the rotation turns about (100, 50).
			view.startAnimation(fragment.createRotateAnimation(view, 180, 360,
					view.getWidth() / 2f, view.getHeight() / 2f, 1));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}

/*
 * Animation that, on each frame, lowers the layout's shrink value linearly from shrinkFrom to zero
 * and passes the raw interpolated time on as the shrink progress.
 */
package com.baidu.k12edu.widget.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class SwipeRefreshAnimation extends Animation{
	final SwipeRefreshLayout refreshLayout;

	SwipeRefreshAnimation(SwipeRefreshLayout aLayout){
		this.refreshLayout = aLayout;
	}
	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
	    // interpolates from the start value down to 0
	    float value = refreshLayout.shrinkFrom + -refreshLayout.shrinkFrom * interpolatedTime;
	    refreshLayout.setShrinkValue(value);
	    refreshLayout.setShrinkProgress(interpolatedTime);
	  }
}

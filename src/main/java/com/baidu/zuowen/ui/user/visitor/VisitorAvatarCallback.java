/*
 * Routes the outcomes of an avatar image load into the ImageView given at construction, not into
 * the view the loader passes in. A decoded bitmap is shown as is, a failure shows a circle
 * placeholder, and the drawable path shows a fixed card avatar.
 */
package com.baidu.zuowen.ui.user.visitor;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.bitmap.callback.BitmapDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapLoadFrom;

class VisitorAvatarCallback extends BitmapDisplayer<View> {
	final VisitUserDetailActivity activity;
	final ImageView avatarView;

	VisitorAvatarCallback(VisitUserDetailActivity activity, ImageView avatarView) {
		this.activity = activity;
		this.avatarView = avatarView;
	}

	@Override
	public void onLoadFailed(View imageAware, String uri,
			BitmapDisplayOptions options) {
		avatarView.setImageResource(R.drawable.zw_circle_brife_iv);
	}

	@Override
	public void onLoaded(View imageAware, String uri, Bitmap loadedBitmap,
			BitmapDisplayOptions options, BitmapLoadFrom from) {
		avatarView.setImageBitmap(loadedBitmap);
	}

	@Override
	public void onLoadedDrawable(View imageAware, String uri, Drawable drawable) {
		// The supplied drawable is not shown; the fixed card avatar resource takes its place.
		avatarView.setImageResource(R.drawable.ic_card_avator);
	}
}

/*
 * Image-loader callback that fills the first joined-group avatar slot on the visitor profile. It
 * writes to the ImageView given to its constructor rather than the view passed to each callback. A
 * loaded bitmap is shown as is, a failed load shows the brief placeholder, and a delivered
 * drawable is replaced by the default card avatar.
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

class FirstGroupAvatarCallback extends BitmapDisplayer<View> {

    /**
     * Target slot captured at construction; every callback below writes here, whatever view the
     * loader passes in.
     */
    final ImageView imageView;

    final VisitUserDetailActivity activity;

    FirstGroupAvatarCallback(final VisitUserDetailActivity activity, final ImageView imageView) {
        super();

        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(final View view, final String url, final BitmapDisplayOptions options) {
        // On failure the slot shows the zw_circle_brife_iv resource, not the card avatar used
        // elsewhere on the page.
        imageView.setImageResource(R.drawable.zw_circle_brife_iv);
    }

    @Override
    public void onLoaded(final View view, final String url, final Bitmap bitmap,
            final BitmapDisplayOptions options, final BitmapLoadFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadedDrawable(final View view, final String url, final Drawable drawable) {
        // When the loader delivers a drawable, the slot gets the ic_card_avator resource instead.
        imageView.setImageResource(R.drawable.ic_card_avator);
    }

}

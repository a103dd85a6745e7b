/*
 * Image-loader callback for the second joined-group avatar slot, with the same display rules as
 * the first-slot callback. It always draws into the ImageView it was built with. A loaded bitmap
 * is shown, a failure falls back to the brief placeholder, and a delivered drawable is swapped for
 * the default card avatar.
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

class SecondGroupAvatarCallback extends BitmapDisplayer<View> {

    /**
     * Slot the callback paints; the view argument of each callback is ignored in favour of this
     * field.
     */
    final ImageView imageView;

    final VisitUserDetailActivity activity;

    SecondGroupAvatarCallback(final VisitUserDetailActivity activity, final ImageView imageView) {
        super();

        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(final View view, final String url, final BitmapDisplayOptions options) {
        // A failed load leaves zw_circle_brife_iv in the slot.
        imageView.setImageResource(R.drawable.zw_circle_brife_iv);
    }

    @Override
    public void onLoaded(final View view, final String url, final Bitmap bitmap,
            final BitmapDisplayOptions options, final BitmapLoadFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadedDrawable(final View view, final String url, final Drawable drawable) {
        // A delivered drawable is displayed as the ic_card_avator resource.
        imageView.setImageResource(R.drawable.ic_card_avator);
    }

}

/*
 * Bitmap loader callback that fills one avatar ImageView for the DiscussionAdapter: a loaded
 * bitmap is shown, a failure changes nothing, and the default-drawable callback sets
 * ic_card_avator instead of the drawable it is given.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.k12edu.R;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.bitmap.callback.BitmapDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapLoadFrom;

class BestBBSNetworkAvatarCallback extends BitmapDisplayer<View> {
    /**
     * Despite its name, this field holds a BestBBSListFragment.DiscussionAdapter rather than a
     * fragment.
     */
    final BestBBSListFragment.DiscussionAdapter fragment;
    final ImageView                      imageView;

    BestBBSNetworkAvatarCallback(BestBBSListFragment.DiscussionAdapter fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(View nullValue, String url, BitmapDisplayOptions options) {
    }

    @Override
    public void onLoaded(View nullValue, String url, Bitmap bitmap, BitmapDisplayOptions options, BitmapLoadFrom loadFrom) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadedDrawable(View nullValue, String url, Drawable defaultDrawable) {
        imageView.setImageResource(R.drawable.ic_card_avator);
    }
}

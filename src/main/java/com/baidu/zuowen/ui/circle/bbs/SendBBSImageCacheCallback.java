/*
 * Shows a loaded image in its ImageView and stores it in the activity's bitmapCache under the
 * image URL, reaching the activity through the adapter; the default-drawable callback does
 * nothing.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.bitmap.callback.BitmapDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapLoadFrom;

import java.lang.ref.WeakReference;

class SendBBSImageCacheCallback extends BitmapDisplayer<View> {
    final SendBBSActivity.ImageAdapter holder;
    final ImageView imageView;

    SendBBSImageCacheCallback(SendBBSActivity.ImageAdapter holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override
    public void onLoaded(View nullValue, String url, Bitmap bitmap,
                         BitmapDisplayOptions options, BitmapLoadFrom loadFrom) {
        imageView.setImageBitmap(bitmap);
        // The WeakReference keeps the cache from holding the bitmap alive, so a later lookup may
        // find the entry cleared after garbage collection.
        WeakReference<Bitmap> reference = new WeakReference<Bitmap>(bitmap);
        holder.activity.bitmapCache.put(url, reference);
    }

    @Override
    public void onLoadedDrawable(View nullValue, String url, Drawable defaultDrawable) {
    }
}

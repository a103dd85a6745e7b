/*
 * Links an image load to the preview activity's screen state: a start shows loading, a loaded
 * bitmap goes into the activity's imageView before loading is hidden, and the default-drawable
 * callback shows the error view.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.bitmap.callback.BitmapDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapLoadFrom;

class BitmapPreviewLoadCallback extends BitmapDisplayer<View> {
    final BitmapPreviewActivity activity;

    BitmapPreviewLoadCallback(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStarted(View nullValue, String url, BitmapDisplayOptions options) {
        activity.showLoading();
    }

    @Override
    public void onLoaded(View nullValue, String url, Bitmap bitmap,
                         BitmapDisplayOptions options, BitmapLoadFrom loadFrom) {
        activity.imageView.setImageBitmap(bitmap);
        activity.hideLoading();
    }

    /**
     * The supplied drawable is not displayed; only the error view is shown.
     */
    @Override
    public void onLoadedDrawable(View nullValue, String url, Drawable defaultDrawable) {
        activity.showErrorView();
    }
}

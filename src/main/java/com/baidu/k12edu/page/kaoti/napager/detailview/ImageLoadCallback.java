/*
 * Receives the result of an image load started by DetailRootView.loadImage and puts a Bitmap into
 * the image view it was created with; failures are only logged.
 */
package com.baidu.k12edu.page.kaoti.napager.detailview;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;

class ImageLoadCallback implements ResultCallback {

    final DetailRootView detailRootView;

    final DetailImageView detailImageView;

    ImageLoadCallback(DetailRootView rootView, DetailImageView imageView) {
        this.detailRootView = rootView;
        this.detailImageView = imageView;
    }

    @Override
    public void onSuccess(int type, Object object) {
        // Non-Bitmap results are ignored; a bitmap is shown center-cropped to fill the view.
        if (object instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) object;
            if (bitmap != null && detailImageView != null) {
                detailImageView.getImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                detailImageView.getImage().setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onFail(int type, Object object) {
        Log.e("ImageLoader", "onLoadingStarted");
    }
}

/*
 * Receives the result of loading the banner image. It shows the bitmap and makes it clickable, or
 * hides the banner when there is no image.
 */
package com.baidu.k12edu.page.taskcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.PointLinks;

class BannerImageCallback implements ResultCallback {
    final TaskCenterActivity activity;
    final ImageView imageView;
    final PointLinks banner;

    BannerImageCallback(TaskCenterActivity activity, ImageView imageView, PointLinks banner) {
        this.activity = activity;
        this.imageView = imageView;
        this.banner = banner;
    }

    @Override
    public void onSuccess(int flag, Object data) {
        // Both a null bitmap and a failed load leave the banner GONE, so no empty space remains in
        // the list footer.
        if (data == null){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap((Bitmap) data);
            // The listener is attached only once an image exists, so a hidden banner never reacts
            // to taps. The listener reads the activity and the banner entry through this callback.
            imageView.setOnClickListener(new BannerClickListener(this));
        }
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {
        imageView.setVisibility(View.GONE);
    }
}

/*
 * Receives the bitmap load result for one point image in the book footer. On failure or null data
 * it hides the image. Otherwise it shows the bitmap and makes it clickable to open the point's
 * link.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.PointLinks;

class ReportBookImageCallback implements ResultCallback {

    final KaotiReportBookFooterView footerView;
    final ImageView imageView;
    final PointLinks point;

    ReportBookImageCallback(KaotiReportBookFooterView footerView, ImageView image, PointLinks point) {
        this.footerView = footerView;
        this.imageView = image;
        this.point = point;
    }

    @Override
    public void onFail(int code, Object data) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int code, Object data) {
        if (data == null) {
            imageView.setVisibility(View.GONE);
            return;
        }

        imageView.setVisibility(View.VISIBLE);

        // data is cast to Bitmap, so a success must deliver a Bitmap or the cast throws.
        imageView.setImageBitmap((Bitmap) data);
        imageView.setOnClickListener(new ReportBookImageClickListener(this));
    }
}

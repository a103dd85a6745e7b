/*
 * Callback for an image load in the report footer. On success it shows the bitmap and makes it a
 * link to the point's URL. On failure or with no data it hides the image view.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.PointLinks;

class ReportBitmapLoadCallback implements ResultCallback {
    final KaotiReportFooterView footerView;
    final ImageView imageView;
    final PointLinks point;

    ReportBitmapLoadCallback(KaotiReportFooterView footerView,
                             ImageView imageView,
                             PointLinks point) {
        this.footerView = footerView;
        this.imageView = imageView;
        this.point = point;
    }
    @Override
    public void onSuccess(int code, Object data) {
        // A success without data is treated like a failure.
        if (data == null) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Bitmap bitmap = (Bitmap) data;
            imageView.setImageBitmap(bitmap);
            // The click listener reads the footer, URL and title through this callback.
            imageView.setOnClickListener(new ReportSubjectClickListener(this));
        }
    }

    @Override
    public void onFail(int code, Object data) {
        imageView.setVisibility(View.GONE);
    }

}

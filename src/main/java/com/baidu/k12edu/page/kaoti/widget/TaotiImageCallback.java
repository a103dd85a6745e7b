/*
 * Receives a bitmap load result for one ImageView in the Taoti report footer and shows or hides
 * that view. A loaded image is displayed and made clickable through TaotiImageClickListener, which
 * reads footerView and pointEntity back from this callback.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.PointLinks;

class TaotiImageCallback implements ResultCallback {
    final KaotiReportTaotiFooterView footerView;
    final ImageView imageView;
    final PointLinks pointEntity;

    TaotiImageCallback(KaotiReportTaotiFooterView footerView, ImageView imageView, PointLinks pointEntity) {
        this.footerView = footerView;
        this.imageView = imageView;
        this.pointEntity = pointEntity;
    }

    /**
     * 当结果成功时
     *
     * @param statusCode 状态码
     * @param result     返回的数据结果
     */
    @Override
    public void onSuccess(int statusCode, Object result) {
        // A null result is treated like a failure: the view is hidden.
        if (result != null) {
            imageView.setVisibility(View.VISIBLE);
            // A non-null result must be a Bitmap for this cast.
            imageView.setImageBitmap((Bitmap) result);
            // The click listener keeps this callback to reach the point's url and title later.
            imageView.setOnClickListener(new TaotiImageClickListener(this));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * 当结果失败时
     *
     * @param statusCode 状态码
     * @param result     返回的数据结果
     */
    @Override
    public void onFail(int statusCode, Object result) {
        imageView.setVisibility(View.GONE);
    }
}

/*
 * Passes a view tap from the ScaleViewAttacher to the activity's onClick with the view, dropping
 * the x and y position.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.widget.image.ScaleViewAttacher;

class BitmapPreviewViewTapListener implements ScaleViewAttacher.OnViewTapListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewViewTapListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.onClick(view);
    }
}

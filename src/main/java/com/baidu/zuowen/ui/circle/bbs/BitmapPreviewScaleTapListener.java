/*
 * Forwards a scale-tap on the previewed image to the activity's onClick with the tapped view; the
 * tap coordinates are not used.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.view.View;

import com.baidu.zuowen.widget.image.ScaleViewAttacher;

class BitmapPreviewScaleTapListener implements ScaleViewAttacher.OnScaleTapListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewScaleTapListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleTap(View view, float x, float y) {
        activity.onClick(view);
    }
}

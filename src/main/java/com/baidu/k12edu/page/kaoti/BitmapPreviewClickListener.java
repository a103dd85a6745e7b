/*
 * Closes the big-image preview screen on any tap in its gallery pager, whatever page was tapped
 * and whichever tap zone the pager reports.
 */
package com.baidu.k12edu.page.kaoti;

import android.view.View;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 大图浏览：点击事件
 */
class BitmapPreviewClickListener implements GalleryViewPager.OnItemClickListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewClickListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(View view, int position, GalleryViewPager.TapZone currenTapZone) {
        activity.finish();
    }
}

/*
 * Keeps the preview activity's page counter in step with the pager; only page selection does
 * anything, the scroll callbacks are empty.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

class BitmapPreviewPageListener implements ViewPager.OnPageChangeListener {
    final BitmapPreviewActivity activity;

    BitmapPreviewPageListener(BitmapPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so selecting index 2 with 5 URLs shows "3/5".
        activity.pageNumText.setText(position + 1 + "/" + activity.imageUrls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

/*
 * Keeps the fragment's title, page indicator, nav buttons and currentPage in step with the
 * ViewPager, and refreshes detailView when a scroll settles.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

class KaotiPageChangeListener implements ViewPager.OnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    KaotiPageChangeListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE)
            this.fragment.viewPager.postDelayed(new WebViewRefreshRunnable(this), 0L);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.fragment.updateTitle();
        // position is 0-based while the indicator is 1-based: position 2 shows page 3.
        this.fragment.showPageIndex(position + 1);
        this.fragment.updateNavButtons(position);
        // currentPage is assigned last, so the three calls above run while it still holds the
        // previous index.
        this.fragment.currentPage = position;
    }
}

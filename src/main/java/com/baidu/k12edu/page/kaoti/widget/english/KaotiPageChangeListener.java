package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

class KaotiPageChangeListener implements ViewPager.OnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    KaotiPageChangeListener(SimpleInfoDetailFragment paramKaotiDetailFragment) {
        this.fragment = paramKaotiDetailFragment;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
        // State 0 is idle. Posting with no delay reads the primary view on a later loop pass,
        // after the pager has settled its primary item.
        if (paramInt == 0)
            this.fragment.viewPager.postDelayed(new WebViewRefreshRunnable(this), 0L);
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        this.fragment.updateTitle();
        this.fragment.showPageIndex(paramInt + 1);
        this.fragment.updateNavButtons(paramInt);
        // Updated last, so the calls above still see the previous page index.
        this.fragment.currentPage = paramInt;
    }
}

package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

/**
 * 高频句式的翻页: each page shown counts as one view of its item.
 */
class SentencePageListener extends ViewPager.SimpleOnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    SentencePageListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.countPageView(position);
    }
}

package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

/**
 * 短文理解的翻页: each page shown counts as one view of its item.
 */
class PassagePageListener extends ViewPager.SimpleOnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    PassagePageListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.countPageView(position);
    }
}

package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

/**
 * 高频短语的翻页: each page shown counts as one view of its item.
 */
class PhrasePageListener extends ViewPager.SimpleOnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    PhrasePageListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.countPageView(position);
    }
}

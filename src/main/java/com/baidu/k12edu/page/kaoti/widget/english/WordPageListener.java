package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

/**
 * 高频单词的翻页: each page shown counts as one view of its item.
 */
class WordPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    WordPageListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.countPageView(position);
    }
}

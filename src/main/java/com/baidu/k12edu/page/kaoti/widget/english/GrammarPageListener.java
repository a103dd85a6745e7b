package com.baidu.k12edu.page.kaoti.widget.english;

import android.support.v4.view.ViewPager;

/**
 * 语法的翻页: each page shown counts as one view of its item.
 */
class GrammarPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SimpleInfoDetailFragment fragment;

    GrammarPageListener(SimpleInfoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.countPageView(position);
    }
}

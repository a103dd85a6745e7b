/*
 * Page-change listener for the point fragment's pager. On each page selection it saves the index
 * and then selects that subject with the flag set to true; the scroll-offset and scroll-state
 * callbacks do nothing.
 */
package com.baidu.k12edu.main.point;

import com.baidu.k12edu.widget.LazyViewPager;

class PointPageChangeListener implements LazyViewPager.OnPageChangeListener {
    final NewPointFragment fragment;

    PointPageChangeListener(NewPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.saveSubjectIndex(position);
        fragment.selectSubjectAt(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

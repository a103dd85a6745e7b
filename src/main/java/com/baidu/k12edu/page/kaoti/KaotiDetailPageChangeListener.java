/*
 * Syncs the detail fragment with the pager on each page selection. It re-enables header loading,
 * records the index and question number, and tracks the furthest number reached. It then refreshes
 * content and controls, prefetches around the page and records the slide from the previous
 * position.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class KaotiDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final KaotiDetailBaseFragment fragment;

    KaotiDetailPageChangeListener(KaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Logger2.debug("KaotiDetailBaseFragment", "onPageSelected position:" + position);
        fragment.headerEnabled = true;
        fragment.uiPageIndex = position;
        KaotiEntity entity = fragment.getCurrentEntity();
        if (entity != null) {
            fragment.currentNo = entity.mNo;
        }
        // Keeps the largest currentNo seen. Visiting mNo 5 then 3 leaves it at 5.
        fragment.lastPosition = (fragment.lastPosition > fragment.currentNo)
                ? fragment.lastPosition : fragment.currentNo;
        fragment.reloadData();
        fragment.setupExtras();
        fragment.updateNavButtons(position);
        fragment.updateCollectIcon();
        fragment.prefetchNeighbour(position);
        // recordPageSlide must get the previous position before lastSlidePosition is overwritten
        // on the next line; swapping the two lines would record a slide from a page to itself.
        KaotiDetailBaseFragment.recordPageSlide(fragment, fragment.lastSlidePosition, position);
        fragment.lastSlidePosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

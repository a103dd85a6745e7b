/*
 * Syncs the word2 fragment with pager selection. It stores the page index, re-enables the header
 * and takes the question number from the page's entity. It then raises lastPosition to the larger
 * of itself and currentNo, refreshes data, extras, nav buttons and collect icon, and finally
 * prefetches the pages next to the selected one.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class KaotiDetailWord2PageListener implements ViewPager.OnPageChangeListener {
    final KaotiDetailWord2Fragment fragment;

    KaotiDetailWord2PageListener(KaotiDetailWord2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.uiPageIndex = position;
        // Set on every selection, so disabling the header lasts at most until the next page
        // change.
        fragment.headerEnabled = true;

        KaotiEntity entity = fragment.getCurrentEntity();
        if (entity != null) {
            // If no entity exists for this page, currentNo keeps its previous value.
            fragment.currentNo = entity.mNo;
        }

        // 记录刷到最后一页的位置
        fragment.lastPosition = (fragment.lastPosition > fragment.currentNo) ? fragment.lastPosition : fragment.currentNo;
        fragment.reloadData();
        fragment.setupExtras();
        fragment.updateNavButtons(position);
        fragment.updateCollectIcon();
        fragment.prefetchNeighbour(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}

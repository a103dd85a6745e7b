/*
 * Reacts to page changes in the collected-word fragment's pager by updating the fragment's shared
 * page state (uiPageIndex, currentNo, lastPosition), then reloading data and extras, updating
 * navigation buttons and the collect icon, and prefetching the neighbour page.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class CollectWordPageChangeListener implements ViewPager.OnPageChangeListener {
    final KaotiDetailCollectWordFragment fragment;

    CollectWordPageChangeListener(KaotiDetailCollectWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.uiPageIndex = position;
        fragment.headerEnabled = true;

        // The entity is looked up after uiPageIndex is set, so it belongs to the newly selected
        // page.
        KaotiEntity entity = fragment.getCurrentEntity();
        if (entity != null) {
            // If there is no current entity, currentNo keeps its previous value.
            fragment.currentNo = entity.mNo;
        }

        // 刷新
        fragment.lastPosition = fragment.lastPosition > fragment.currentNo ? fragment.lastPosition : fragment.currentNo;
        // lastPosition now holds the highest currentNo reached, e.g. 7 stays 7 when moving back to
        // 4.
        fragment.reloadData();
        fragment.setupExtras();

        fragment.updateNavButtons(position);

        // 更新收藏按钮
        fragment.updateCollectIcon();

        fragment.prefetchNeighbour(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

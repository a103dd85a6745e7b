/*
 * Keeps the remember-word fragment in step with the pager. Each selection stores the page index
 * and, if the page has an entity, its question number; it then auto-collects the page before it
 * and raises lastPosition to the largest number seen (lastPosition 12 stays 12 at currentNo 9,
 * becomes 15 at currentNo 15). Data, extras, nav buttons and collect icon are refreshed
 * afterwards.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class KaotiDetailRememberWordPageListener implements ViewPager.OnPageChangeListener {
    final KaotiDetailRememberWordFragment fragment;

    KaotiDetailRememberWordPageListener(KaotiDetailRememberWordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.uiPageIndex = position;

        KaotiEntity entity = fragment.getCurrentEntity();
        // If no entity exists for this page, currentNo keeps its previous value.
        if (entity != null) {
            fragment.currentNo = entity.mNo;
        }
        // position - 1 is the page before this one, so selecting page 0 passes -1.
        fragment.autoCollect(position - 1);

        // 记录刷到最后一页的位置
        fragment.lastPosition = (fragment.lastPosition > fragment.currentNo) ? fragment.lastPosition : fragment.currentNo;
        fragment.reloadData();
        fragment.setupExtras();
        fragment.updateNavButtons(position);
        fragment.updateCollectIcon();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}

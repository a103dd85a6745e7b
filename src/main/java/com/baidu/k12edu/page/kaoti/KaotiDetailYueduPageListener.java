/*
 * Tracks pager selection on the yuedu screen. It stores the page index and, when the page has an
 * entity, its question number. It then converts the pager position to a data index with the
 * fragment's toDataIndex and posts that index as a ValueEvent on EventBus.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.k12edu.event.ValueEvent;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

import de.greenrobot.event.EventBus;

class KaotiDetailYueduPageListener implements ViewPager.OnPageChangeListener {
    final KaotiDetailYueduFragment fragment;

    KaotiDetailYueduPageListener(KaotiDetailYueduFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.uiPageIndex = position;
        KaotiEntity entity = fragment.getCurrentEntity();
        if (entity != null) {
            // If no entity exists for this page, currentNo keeps its previous value.
            fragment.currentNo = entity.mNo;
        }

        int pos = fragment.toDataIndex(position);
        // Posted even when the selected page has no entity, so subscribers learn of every
        // selection.
        EventBus.getDefault().post(new ValueEvent(getClass(), pos));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}

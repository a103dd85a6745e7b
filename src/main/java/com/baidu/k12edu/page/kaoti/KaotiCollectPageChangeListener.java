/*
 * Keeps the collect fragment in step with the pager. On each page selection it records the new
 * index and takes the question number from the entity there, then refreshes content, extras,
 * navigation buttons and the collect icon.
 */
package com.baidu.k12edu.page.kaoti;

import android.support.v4.view.ViewPager;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.kaoti.entity.KaotiEntity;

class KaotiCollectPageChangeListener implements ViewPager.OnPageChangeListener {

    final KaotiCollectFragment fragment;

    KaotiCollectPageChangeListener(KaotiCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.uiPageIndex = position;
        KaotiEntity entity = fragment.getCurrentEntity();
        if (entity != null) {
            // If no entity exists at this position, currentNo keeps its previous value.
            fragment.currentNo = entity.mNo;
            Logger2.debug("KaotiCollectFragment", "onPageSelected UIPosition:"
                    + position + " UIPageIndex:" + fragment.uiPageIndex);
        }
        // These refresh steps run whether or not an entity was found at the new position.
        fragment.reloadData();
        fragment.setupExtras();
        fragment.updateNavButtons(position);
        fragment.updateCollectIcon();
    }

    /**
     * Scroll progress and scroll state are ignored; only the final selection drives updates.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

/*
 * Tab scroll listener that asks the fragment to animate its content back into place whenever
 * paging settles to idle.
 */
package com.baidu.k12edu.main.paper;

import android.support.v4.view.ViewPager;

class PaperPageChangeListener
        implements ViewPager.OnPageChangeListener {

    final PaperMessageHandler handler;

    private int lastScrollState;

    PaperPageChangeListener(PaperMessageHandler handler) {
        this.handler = handler;
        // -1 matches none of ViewPager's scroll state constants, so it marks that no state has
        // been seen yet.
        this.lastScrollState = -1;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.handler.fragment.animateContentTranslation(true);
        }

        this.lastScrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}

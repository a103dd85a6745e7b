package com.baidu.k12edu.main.paper;

import android.support.v4.view.ViewPager;

class PaperPageChangeListener
        implements ViewPager.OnPageChangeListener {

    final PaperMessageHandler handler;

    private int lastScrollState;

    PaperPageChangeListener(PaperMessageHandler paramPaperMessageHandler) {
        this.handler = paramPaperMessageHandler;
        // -1 means no scroll state has been reported yet.
        this.lastScrollState = -1;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
        // 0 is the idle scroll state
        if (paramInt == 0) {
            // The content translation is animated each time paging comes to rest, not on every
            // scroll step.
            this.handler.fragment.animateContentTranslation(true);
        }

        this.lastScrollState = paramInt;
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

    }

    @Override
    public void onPageSelected(int paramInt) {

    }
}

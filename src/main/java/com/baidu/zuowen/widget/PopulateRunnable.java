package com.baidu.zuowen.widget;

/**
 * Sets the scroll state to 0 and repopulates the pager.
 */
class PopulateRunnable implements Runnable {
    final VerticalViewPager viewPager;

    PopulateRunnable(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Wraps the two pager calls so they can be posted and run later. The scroll state is set
     * before populate runs.
     */
    @Override
    public void run() {
        viewPager.setScrollState(0);
        viewPager.populate();
    }
}

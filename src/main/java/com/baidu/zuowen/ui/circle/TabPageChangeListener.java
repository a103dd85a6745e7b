/*
 * Keeps the circle screen's tab indicator styled in step with the pager. Each scroll callback asks
 * the indicator to restyle, and the other two callbacks do nothing.
 */
package com.baidu.zuowen.ui.circle;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CircleDetailActivity activity;

    TabPageChangeListener(CircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The field is read at call time, so this uses whatever indicator initViews has assigned
        // by then.
        this.activity.topTabIndicator.updateTabStyle();
    }

    @Override
    public void onPageSelected(int position) {
    }
}

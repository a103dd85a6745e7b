package com.baidu.k12edu.widget;

import android.view.View;

/**
 * Scrolls the tab strip so that the selected tab stands in the middle.
 */
final class ScrollToTabRunnable implements Runnable {
    final TabIndicator indicator;
    final View tabView;

    ScrollToTabRunnable(TabIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollPos, 0);
        indicator.scrollRunnable = null;
    }
}

/*
 * Copies the adapter's current primary view into the fragment's detailView, reaching the fragment
 * through the page-change listener that posted it.
 */
package com.baidu.k12edu.page.kaoti.widget.english;

import com.baidu.k12edu.page.kaoti.newwidget.NewKaotiDetailView;

class WebViewRefreshRunnable implements Runnable {
    final KaotiPageChangeListener parent;

    WebViewRefreshRunnable(KaotiPageChangeListener pageChangeListener) {
        this.parent = pageChangeListener;
    }

    @Override
    public void run() {
        this.parent.fragment.detailView = ((NewKaotiDetailView) this.parent.fragment.pagerAdapter.getPrimaryView());
    }
}

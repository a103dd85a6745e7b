/*
 * Reacts to the end of a scroll gesture on the history-paper list: scrolling up hides the tabs and
 * the footer's inner view, and scrolling down shows them again. Both happen only while the
 * fragment has a tab listener.
 */
package com.baidu.k12edu.main.paper.historypaper;

import android.view.View;

import com.baidu.k12edu.main.paper.widget.ScrollState;
import com.baidu.k12edu.main.paper.widget.ScrollViewCallbacks;

class HistoryScrollCallback implements ScrollViewCallbacks {

    final HistoryPaperFragment fragment;

    HistoryScrollCallback(HistoryPaperFragment historyPaperFragment) {
        this.fragment = historyPaperFragment;

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Any scroll state other than UP or DOWN changes nothing. The footer view is toggled only
     * inside the tabListener check, so with no listener it stays as it was.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            if (fragment.tabListener != null) {
                fragment.tabListener.onTabHide();
                if (fragment.footerInner != null) {
                    fragment.footerInner.setVisibility(View.GONE);
                }
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (fragment.tabListener != null) {
                fragment.tabListener.onTabShow();
                if (fragment.footerInner != null) {
                    fragment.footerInner.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

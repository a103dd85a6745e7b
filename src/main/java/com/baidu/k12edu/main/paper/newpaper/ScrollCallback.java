/*
 * Ties list scrolling to the tab bar. Only up-or-cancel events are acted on: an UP state hides the
 * tabs and footer content, and a DOWN state shows them. Scroll changes and down events are
 * ignored.
 */
package com.baidu.k12edu.main.paper.newpaper;

import android.view.View;

import com.baidu.k12edu.main.paper.widget.ScrollState;
import com.baidu.k12edu.main.paper.widget.ScrollViewCallbacks;

class ScrollCallback implements ScrollViewCallbacks {
    final NewPaperFragment fragment;

    ScrollCallback(NewPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            // Without a tab listener the footer is left alone too, so the footer and the tabs stay
            // in step.
            if (fragment.tabListener != null) {
                fragment.tabListener.onTabHide();
                if (fragment.footerContent != null) {
                    fragment.footerContent.setVisibility(View.GONE);
                }
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (fragment.tabListener != null) {
                fragment.tabListener.onTabShow();
                if (fragment.footerContent != null) {
                    fragment.footerContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Hides or shows the host's tabs and the list footer content when a touch gesture ends, based on
 * the scroll direction the list reports. Scroll and down events are ignored. An UP state hides
 * both, DOWN shows both, and any other state changes nothing.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper;

import android.view.View;

import com.baidu.k12edu.main.paper.widget.ScrollState;
import com.baidu.k12edu.main.paper.widget.ScrollViewCallbacks;

class ScrollCallbacks implements ScrollViewCallbacks {
    final EliteSchoolPaperFragment fragment;

    ScrollCallbacks(EliteSchoolPaperFragment fragment) {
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
            // The footer content is toggled only when a tab listener is set, so without one both
            // the tabs and the footer stay as they are.
            if (fragment.tabShowOrHideListener != null) {
                fragment.tabShowOrHideListener.onTabHide();
                if (null != fragment.footerContent) {
                    fragment.footerContent.setVisibility(View.GONE);
                }
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (fragment.tabShowOrHideListener != null) {
                fragment.tabShowOrHideListener.onTabShow();
                if (null != fragment.footerContent) {
                    fragment.footerContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Snaps the fragment's list to the nearest card when scrolling stops, sharing the fragment's
 * autoScrolling flag.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.support.v7.widget.RecyclerView;

class PageScrollListener extends RecyclerView.OnScrollListener {

    final OneToOneLearnPlanFragment fragment;

    PageScrollListener(OneToOneLearnPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // When the flag is false, one idle event passes without snapping and the flag goes
                // back to true, so the next idle snaps again.
                if (fragment.autoScrolling) {
                    fragment.scrollToNearestCard();
                } else {
                    fragment.autoScrolling = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }
}

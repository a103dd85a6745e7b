/*
 * Watches a CommonRecycleView's scroll state. Each time scrolling goes idle while auto-centring is
 * on, it either snaps the list to centre or consumes the one idle caused by a previous snap.
 */
package com.baidu.k12edu.widget.horizontallistview;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for Recycleview
 * 只监听是否静止，看条件是否满足是否要居中
 */
class RecycleViewScrollListener extends RecyclerView.OnScrollListener {

    final CommonRecycleView recyclerView;

    RecycleViewScrollListener(CommonRecycleView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // Does nothing unless auto-centring is enabled on the view.
        if (!recyclerView.autoMiddle)
            return;
        switch (newState) {
            case 0: // idle
                // A false flag means this idle comes from alignToCenter's own smooth scroll.
                // Resetting it here prevents endless corrections.
                if (recyclerView.canCorrectScroll) {
                    recyclerView.alignToCenter();
                } else {
                    recyclerView.canCorrectScroll = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

    }
}

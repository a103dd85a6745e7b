package com.baidu.k12edu.subject.widget;

import android.widget.ImageView;

import com.baidu.k12edu.subject.model.ChannelItem;

/**
 * Runs after the 50 ms delay. It flies the snapshot toward the chosen grid's last visible cell,
 * then marks the item removed in the other grid's adapter.
 */
class PanelItemLocator implements Runnable {
    final NewSelectSubjectPanelView panel;
    final ChannelItem item;
    final ImageView snapshot;
    final int[] startPosition;
    final int position;

    PanelItemLocator(NewSelectSubjectPanelView v, ImageView view, int[] startPos, ChannelItem i, final int pos) {
        panel = v;
        snapshot = view;
        startPosition = startPos;
        item = i;
        position = pos;
    }

    @Override
    public void run() {
        try {
            final int[] movePosition = new int[2];
            final int lastVisible = panel.userGrid.getLastVisiblePosition();
            panel.userGrid.getChildAt(lastVisible - panel.userGrid.getFirstVisiblePosition()).getLocationInWindow(movePosition);
            panel.animateMove(snapshot, startPosition, movePosition, item, panel.otherGrid);
            panel.otherAdapter.setRemove(position);
        } catch (Exception e) {
        }
    }
}

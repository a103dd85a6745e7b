/*
 * Delayed step of moving a tapped selected subject to the other grid. It takes the window location
 * of the other grid's last visible cell as the end point, animates the snapshot from the tap
 * location to it, then removes the item at position from the selected adapter. Any exception is
 * caught and the remaining steps are skipped.
 */
package com.baidu.k12edu.subject.widget;

import android.widget.ImageView;

import com.baidu.k12edu.subject.model.ChannelItem;

class MoveItemRunnable implements Runnable {
    final NewSelectSubjectPanelView panel;
    final ChannelItem item;
    final ImageView snapshot;
    final int[] startPosition;
    final int position;

    MoveItemRunnable(NewSelectSubjectPanelView v, ImageView view, int[] startPos, ChannelItem i, final int pos) {
        panel = v;
        snapshot = view;
        startPosition = startPos;
        item = i;
        position = pos;
    }

    @Override
    public void run() {
        // 捕捉最后一个位置
        try {
            // ①取其他频道列表最后一个可见项的位置作为终点
            final int[] movePosition = new int[2];
            final int firstVisible = panel.otherGrid.getLastVisiblePosition();
            panel.otherGrid.getChildAt(firstVisible - panel.otherGrid.getFirstVisiblePosition()).getLocationInWindow(movePosition);
            // ②移动
            panel.animateMove(snapshot, startPosition, movePosition, item, panel.userGrid);
            // ③逻辑移动
            panel.dragAdapter.setRemove(position);
        } catch (Exception e) {
        }
    }
}

/*
 * Follows a DragGrid shift animation. On start it marks the grid as animating. When the grid's
 * recorded animation ends, it moves the item in the DragAdapter and resets the origin and drag
 * positions to the drop position.
 */
package com.baidu.k12edu.widget;

import android.view.animation.Animation;

import com.baidu.k12edu.subject.adapter.DragAdapter;

class DragAnimationListener implements Animation.AnimationListener {
    final DragGrid grid;
    
    DragAnimationListener(DragGrid grid) {
        this.grid = grid;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        grid.dragStarted = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the animation whose string matches grid.animationInfo commits the move, so any
        // other animation ending does not reorder the adapter.
        if (animation.toString().equalsIgnoreCase(grid.animationInfo)) {
            DragAdapter dragAdapter = (DragAdapter) grid.getAdapter();
            dragAdapter.moveItem(grid.originPosition, grid.dropPosition);
            grid.originPosition = grid.dropPosition;
            grid.dragPosition = grid.dropPosition;
            grid.dragStarted = false;
        }
    }
}

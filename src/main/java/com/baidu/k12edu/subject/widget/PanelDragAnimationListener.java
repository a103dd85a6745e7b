package com.baidu.k12edu.subject.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

/**
 * Ends a move between the grids: removes the flying copy and its layer, shows the moved cell and
 * drops the item from the grid it left.
 */
class PanelDragAnimationListener implements Animation.AnimationListener {
    final NewSelectSubjectPanelView panel;
    final ViewGroup moveLayer;
    final View moveView;
    final GridView fromGrid;

    PanelDragAnimationListener(NewSelectSubjectPanelView panel, ViewGroup moveLayer, View moveView, GridView fromGrid) {
        this.panel = panel;
        this.moveLayer = moveLayer;
        this.moveView = moveView;
        this.fromGrid = fromGrid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.clickLocked = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        moveLayer.removeView(moveView);
        if (moveLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) moveLayer.getParent()).removeView(moveLayer);
        }
        if (fromGrid == panel.userGrid) {
            panel.otherAdapter.setVisible(true);
            panel.otherAdapter.notifyDataSetChanged();
            panel.dragAdapter.deleteRemovedItem();
        } else {
            panel.dragAdapter.setVisible(true);
            panel.dragAdapter.notifyDataSetChanged();
            panel.otherAdapter.deleteRemovedItem();
        }
        panel.clickLocked = false;
    }
}

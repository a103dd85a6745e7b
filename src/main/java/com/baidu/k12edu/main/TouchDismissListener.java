/*
 * Closes the activity's subject panel on touch by calling showPanel(null, 0), but only when the
 * panel exists, is shown and is not animating.
 */
package com.baidu.k12edu.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * 关闭科目选择菜单点击事件监听器
 */
class TouchDismissListener implements View.OnTouchListener {

    final MainActivity activity;

    TouchDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // 科目选择菜单触控消失逻辑
        if (activity.subjectPanel != null && activity.subjectPanel.isShown() && !activity.subjectPanel.isAnimating()) {
            activity.subjectPanel.showPanel(null, 0);
        }

        // Returns true for every touch, so the event is consumed even when the panel is left
        // alone.
        return true;
    }

}

/*
 * When the point popup closes, hides the main activity's mask and plays the switch_rotate_out
 * animation on the title icon.
 */
package com.baidu.k12edu.main.point;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.baidu.k12edu.R;

class PointPopupDismissListener implements PopupWindow.OnDismissListener {
    final PointFragment fragment;

    PointPopupDismissListener(PointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.mainActivity.hideMask();
        Animation a = AnimationUtils.loadAnimation(fragment.mainActivity, R.anim.switch_rotate_out);
        // With fill-after set, the icon stays in the animation's end state instead of reverting
        // when it finishes.
        a.setFillAfter(true);
        fragment.titleIcon.startAnimation(a);
    }
}

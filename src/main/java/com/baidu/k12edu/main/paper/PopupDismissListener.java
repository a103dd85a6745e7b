/*
 * Runs when the province popup closes: it plays the same 180-degree arrow rotation that
 * ProvinceRadioListener uses and shows the activity tab bar again.
 */
package com.baidu.k12edu.main.paper;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.baidu.k12edu.R;

// 弹窗隐藏发生的动作，这里是加载旋转180度旋转的动画
class PopupDismissListener
        implements PopupWindow.OnDismissListener {

    final MainPaperFragment fragment;

    PopupDismissListener(MainPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {

        Animation rotateAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.rotate_180_degrees_autoclockwise);
        this.fragment.areaArrow.startAnimation(rotateAnimation);

        // The tab bar is restored on every dismissal, whatever closed the popup.
        this.fragment.showActivityTabBar();
    }
}

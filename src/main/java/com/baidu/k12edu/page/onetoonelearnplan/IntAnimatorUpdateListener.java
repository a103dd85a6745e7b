/*
 * Writes each integer animation frame into a text view, either as the bare number or inside the
 * plus-unit string resource.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.baidu.k12edu.R;

class IntAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final OneToOneLearnPlanFragment fragment;
    final boolean isPlusUnit;
    final TextView textView;

    IntAnimatorUpdateListener(OneToOneLearnPlanFragment fragment, boolean isPlusUnit, TextView textView) {
        this.fragment = fragment;
        this.isPlusUnit = isPlusUnit;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        // Only the plus-unit text needs the activity, so a detached fragment skips this frame. The
        // animation itself keeps running.
        if (isPlusUnit && fragment.getActivity() == null) {
            return;
        }
        String valueString = isPlusUnit ? fragment.getActivity().getString(R.string.learn_plan_plus_unit, value) : value + "";
        textView.setText(valueString);
    }
}

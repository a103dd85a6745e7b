/*
 * Writes each frame of a float animation into a text view with one decimal place, optionally
 * wrapped in the plus-unit string resource. Once the fragment has no activity, it cancels the
 * animation instead of writing.
 */
package com.baidu.k12edu.page.onetoonelearnplan;

import android.animation.ValueAnimator;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.baidu.k12edu.R;

class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final OneToOneLearnPlanFragment fragment;
    final ValueAnimator animator;
    final boolean isPlusUnit;
    final TextView textView;

    FloatAnimatorUpdateListener(OneToOneLearnPlanFragment fragment, ValueAnimator animator, boolean isPlusUnit
            , TextView textView) {
        this.fragment = fragment;
        this.animator = animator;
        this.isPlusUnit = isPlusUnit;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator1) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            // Cancels the animator stored at construction, since with no activity the string
            // resource cannot be read and later frames would fail the same way.
            animator.cancel();
        } else {
            float value = (float) animator1.getAnimatedValue();
            // Uses the default locale, for example 3.14159f becomes "3.1", and that text is what
            // the plus-unit string receives.
            String valueString = String.format("%.1f", value);
            if (isPlusUnit) {
                valueString = activity.getString(R.string.learn_plan_plus_unit, valueString);
            }
            textView.setText(valueString);
        }
    }
}

package com.baidu.k12edu.main.shuati;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.k12edu.R;
import com.baidu.k12edu.preference.AppPreferences;
import com.baidu.mobstat.StatService;

/**
 * The mode toggle's flip: after the first half (from 0) the text names the other mode and the
 * second half starts; after the second the mode is stored and its list shows (or loads).
 */
class RotateAnimationListener implements Animation.AnimationListener {
    final ShuatiFragment2 fragment;
    final float fromDegrees;
    final View view;

    RotateAnimationListener(ShuatiFragment2 fragment, float fromDegrees, View view) {
        this.fragment = fragment;
        this.fromDegrees = fromDegrees;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.toggleText.setText(fragment.getString(fragment.mode == 2 ? R.string.shuati_mode_wenke
                : R.string.shuati_mode_like));
        if (fromDegrees == 0f) {
            view.startAnimation(fragment.createSecondHalfRotation(view, view.getWidth() / 2f,
                    view.getHeight() / 2f));
        } else {
            StatService.onEvent(fragment.getActivity(), "tab_shuati_change_course",
                    fragment.getString(R.string.stat_shuati_change_course));
            AppPreferences.getInstance().putInt("wenke_like", fragment.mode);
            fragment.showCachedListOrLoad();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

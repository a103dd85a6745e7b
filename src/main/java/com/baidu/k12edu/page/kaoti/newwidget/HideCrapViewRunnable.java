package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

/**
 * Hides the slide guide layout, and does nothing if the layout is null.
 */
class HideCrapViewRunnable implements Runnable {
    final NewCuotiDetailBaseFragment fragment;

    HideCrapViewRunnable(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.slideGuideLayout != null) {
            fragment.slideGuideLayout.setVisibility(View.GONE);
        }
    }
}

package com.baidu.k12edu.page.kaoti.newwidget;

/**
 * Hides the slide guide layout (8 is View.GONE), and does nothing if the layout is null.
 */
class HideCrapViewRunnable implements Runnable {
    final NewCuotiDetailBaseFragment fragment;

    HideCrapViewRunnable(NewCuotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.slideGuideLayout != null) {
            fragment.slideGuideLayout.setVisibility(8);
        }
    }
}

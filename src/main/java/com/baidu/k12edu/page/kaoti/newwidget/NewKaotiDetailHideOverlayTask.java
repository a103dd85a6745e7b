/*
 * Runnable that hides the fragment's slide guide layout with GONE, skipping the call when the
 * layout field is still null.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailHideOverlayTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailHideOverlayTask(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.slideGuideLayout != null) {
            fragment.slideGuideLayout.setVisibility(View.GONE);
        }
    }
}

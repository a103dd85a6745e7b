/*
 * Hides the fragment's slide guide layout when run, and skips the call if the layout is null.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

class HideTipViewRunnable implements Runnable {

    final NativeKaotiDetailBaseFragment fragment;

    HideTipViewRunnable(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.slideGuideLayout != null) {
            fragment.slideGuideLayout.setVisibility(View.GONE);
        }
    }
}

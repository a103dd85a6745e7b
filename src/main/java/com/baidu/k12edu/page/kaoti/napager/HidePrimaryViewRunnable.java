/*
 * Hides the fragment's right-side share guide image when run, and does nothing if that view is
 * still null.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

class HidePrimaryViewRunnable implements Runnable {

    final NativeKaotiDetailBaseFragment fragment;

    HidePrimaryViewRunnable(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.shareGuideRightImage != null) {
            fragment.shareGuideRightImage.setVisibility(View.GONE);
        }
    }
}

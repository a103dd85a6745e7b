/*
 * Hides the fragment's share guide image when run, and skips the call when that view is still
 * null.
 */
package com.baidu.k12edu.page.kaoti.napager;

import android.view.View;

class HideSecondaryViewRunnable implements Runnable {

    final NativeKaotiDetailBaseFragment fragment;

    HideSecondaryViewRunnable(NativeKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.shareGuideImage != null) {
            fragment.shareGuideImage.setVisibility(View.GONE);
        }
    }
}

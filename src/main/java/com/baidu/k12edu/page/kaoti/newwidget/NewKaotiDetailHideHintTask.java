/*
 * Runnable that hides the fragment's share guide view with GONE; a null view is skipped, so the
 * delayed task cannot throw.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailHideHintTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailHideHintTask(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.shareGuideView != null) {
            fragment.shareGuideView.setVisibility(View.GONE);
        }
    }
}

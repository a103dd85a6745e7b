/*
 * Runnable that hides the fragment's right-side share guide with GONE; a null view is skipped, so
 * the task cannot throw.
 */
package com.baidu.k12edu.page.kaoti.newwidget;

import android.view.View;

class NewKaotiDetailHideTipTask implements Runnable {

    final NewKaotiDetailBaseFragment fragment;

    /*package*/ NewKaotiDetailHideTipTask(NewKaotiDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.shareGuideRight != null) {
            fragment.shareGuideRight.setVisibility(View.GONE);
        }
    }
}

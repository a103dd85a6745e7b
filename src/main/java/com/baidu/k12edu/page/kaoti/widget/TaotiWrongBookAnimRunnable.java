/*
 * Shows the footer toast with toastShowAnimation, reaching the footer view through the
 * TaotiWrongBookCallback that created this runnable.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class TaotiWrongBookAnimRunnable implements Runnable{
    final TaotiWrongBookCallback callback;

    TaotiWrongBookAnimRunnable(TaotiWrongBookCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.footerView.toastView.setVisibility(View.VISIBLE);
        callback.footerView.toastView.startAnimation(callback.footerView.toastShowAnimation);
    }
}

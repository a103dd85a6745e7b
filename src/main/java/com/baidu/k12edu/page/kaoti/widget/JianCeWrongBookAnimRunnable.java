/*
 * Shows the footer toast with toastShowAnimation, reaching the footer view through the
 * JianCeWrongBookCallback that created this runnable.
 */
package com.baidu.k12edu.page.kaoti.widget;

import android.view.View;

class JianCeWrongBookAnimRunnable implements Runnable{
    final JianCeWrongBookCallback wrongBookCallback;

    JianCeWrongBookAnimRunnable(JianCeWrongBookCallback wrongBookCallback) {
        this.wrongBookCallback = wrongBookCallback;
    }

    @Override
    public void run() {
        wrongBookCallback.footerView.toastView.setVisibility(View.VISIBLE);
        wrongBookCallback.footerView.toastView.startAnimation(wrongBookCallback.footerView.toastShowAnimation);
    }
}

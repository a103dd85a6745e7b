/*
 * Posted by CameraActivity.initViews with a delay; when it runs, it hides the activity's ready
 * overlay.
 */
package com.baidu.k12edu.page.qrcode;

import android.view.View;

class HideReadyViewRunnable implements Runnable {
    final CameraActivity activity;

    HideReadyViewRunnable(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.readyLayout.setVisibility(View.GONE);
    }
}

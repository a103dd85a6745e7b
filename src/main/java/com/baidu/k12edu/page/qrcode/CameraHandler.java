/*
 * Main-thread handler for one message, which reopens the camera through CameraActivity.initCamera
 * and then invalidates the scan view so it redraws.
 */
package com.baidu.k12edu.page.qrcode;

import android.os.Handler;
import android.os.Message;

class CameraHandler extends Handler {
    /**
     * Posted with a short delay by CameraActivity.onResume and by SurfaceCallback.surfaceCreated.
     */
    static final int MSG_RESTART_PREVIEW = 1;

    final CameraActivity activity;

    CameraHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case MSG_RESTART_PREVIEW:
                activity.initCamera();
                activity.scanView.invalidate();
                break;

            default:
                break;
        }
    }
}

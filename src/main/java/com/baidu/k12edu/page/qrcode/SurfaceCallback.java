/*
 * Tracks the camera preview surface for CameraActivity. When the surface is created it records the
 * holder and schedules the camera to open; when it is destroyed it clears hasSurface.
 */
package com.baidu.k12edu.page.qrcode;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final CameraActivity activity;

    SurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.surfaceHolder = holder;
        // The hasSurface check keeps a repeated create from posting a second camera open.
        if (!activity.hasSurface) {
            activity.hasSurface = true;
            activity.handler.sendEmptyMessageDelayed(CameraHandler.MSG_RESTART_PREVIEW, 120L);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.hasSurface = false;
    }
}

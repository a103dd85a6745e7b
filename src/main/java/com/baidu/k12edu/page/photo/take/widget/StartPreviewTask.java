/*
 * Posted by startPreviewDelayed. It starts preview if a camera is open, then registers the
 * accelerometer listener even when no camera is open.
 */
package com.baidu.k12edu.page.photo.take.widget;

class StartPreviewTask implements Runnable {

    final CameraPreview preview;

    StartPreviewTask(CameraPreview p) {
        preview = p;
    }

    @Override
    public void run() {
        if (preview.camera != null) {
            try {
                preview.camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        preview.registerSensor();
    }
}

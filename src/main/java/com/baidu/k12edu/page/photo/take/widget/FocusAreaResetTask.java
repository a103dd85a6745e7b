/*
 * Posted from surfaceChanged to reapply the preview's stored centre focus area after a delay.
 */
package com.baidu.k12edu.page.photo.take.widget;

class FocusAreaResetTask implements Runnable {

    final CameraPreview preview;

    FocusAreaResetTask(CameraPreview p) {
        preview = p;
    }

    @Override
    public void run() {
        preview.applyFocusAreas(preview.focusAreas);
    }
}

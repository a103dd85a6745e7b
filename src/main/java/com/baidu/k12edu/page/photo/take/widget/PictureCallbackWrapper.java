/*
 * Forwards the capture result to the caller's callback and only then clears the preview's
 * pictureTaking flag. A new take is refused until that callback returns.
 */
package com.baidu.k12edu.page.photo.take.widget;

import android.hardware.Camera;

class PictureCallbackWrapper implements Camera.PictureCallback {

    final CameraPreview preview;
    final Camera.PictureCallback callback;

    PictureCallbackWrapper(CameraPreview preview, Camera.PictureCallback callback) {
        this.preview = preview;
        this.callback = callback;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        callback.onPictureTaken(data, camera);
        preview.pictureTaking = false;
    }
}

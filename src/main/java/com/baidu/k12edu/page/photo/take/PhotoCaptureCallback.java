/*
 * Receives the JPEG bytes of a capture, decodes them to a Bitmap, stores it in the media store and
 * passes the resulting Uri to the activity's crop step.
 */
package com.baidu.k12edu.page.photo.take;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;

import com.baidu.k12edu.page.photo.util.ImageUtils;

/**
 * 拍摄回调
 */
class PhotoCaptureCallback implements Camera.PictureCallback {

    final TakePhotoActivity activity;

    PhotoCaptureCallback(TakePhotoActivity act) {
        activity = act;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Bitmap bitmap = ImageUtils.decodeBytes(data, true);

        Uri contentUri = ImageUtils.saveToMediaStore(bitmap);

        // 跳到裁剪页
        activity.startCrop(contentUri);
    }
}

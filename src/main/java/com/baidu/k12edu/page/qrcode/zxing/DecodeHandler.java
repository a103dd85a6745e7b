package com.baidu.k12edu.page.qrcode.zxing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.k12edu.page.qrcode.CameraActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

/**
 * Runs on the decode thread. A preview frame (MSG_DECODE) is decoded inside the framing
 * rectangle; a code found goes to the scan page as MSG_DECODE_SUCCEEDED, otherwise the page asks
 * for the next frame (MSG_RESTART_PREVIEW). MSG_QUIT ends the thread's looper.
 */
final class DecodeHandler extends Handler {
    /** The scan page's message codes (CameraActivity.DecodeHandler). */
    static final int MSG_DECODE = 1;
    static final int MSG_RESTART_PREVIEW = 2;
    static final int MSG_DECODE_SUCCEEDED = 3;
    static final int MSG_QUIT = 5;

    private final CameraActivity activity;

    DecodeHandler(CameraActivity activity, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        if (resultPointCallback != null) {
            BarcodeDecoder.getInstance().setResultPointCallback(resultPointCallback);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case MSG_QUIT:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        android.graphics.Rect frame = activity.getCameraManager().getFramingRect();
        // The framing rectangle is in screen pixels and the frame is shown stretched over the
        // screen, so the rectangle is scaled to the frame's size.
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        int left = Math.max(0, Math.min(frame.left * width / screen.widthPixels, width - 1));
        int top = Math.max(0, Math.min(frame.top * height / screen.heightPixels, height - 1));
        int frameWidth = Math.min(frame.width() * width / screen.widthPixels, width - left);
        int frameHeight = Math.min(frame.height() * height / screen.heightPixels, height - top);
        if (data != null && frameWidth > 0 && frameHeight > 0) {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    left, top, frameWidth, frameHeight, false);
            result = BarcodeDecoder.getInstance().decode(new BinaryBitmap(new HybridBinarizer(source)));
        }
        Handler pageHandler = activity.getDecodeHandler();
        if (pageHandler != null) {
            if (result != null) {
                Message.obtain(pageHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(pageHandler, MSG_RESTART_PREVIEW).sendToTarget();
            }
        }
    }
}

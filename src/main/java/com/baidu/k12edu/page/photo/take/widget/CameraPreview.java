/*
 * Wraps the legacy android.hardware.Camera in a SurfaceView. Surface callbacks open the back
 * camera and set up one cached Parameters object; when the surface goes away, the camera is
 * released. startPreviewDelayed posts StartPreviewTask, which starts preview and registers the
 * accelerometer. A tap focuses and meters on the tapped area and moves the FocusControlView
 * marker. The stored centre area is reapplied after surface changes and when the device moves once
 * a focus has settled. Every setting mutates the cached Parameters and is pushed by
 * applyParameters, and captures go through PictureCallbackWrapper so that pictureTaking blocks
 * overlapping shots.
 */
package com.baidu.k12edu.page.photo.take.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机.
 * 用设备旋转检测状态，决定是否更新focuseArea.
 */
public class CameraPreview extends SurfaceView implements Camera.AutoFocusCallback, SensorEventListener, SurfaceHolder.Callback {

    /**
     * Null until surfaceCreated opens it and again after release, and every camera call checks for
     * that. Package-private for StartPreviewTask.
     */
    Camera camera;
    /**
     * Centre area, built once in setupCamera. applyFocusAreas compares against it by reference to
     * detect a reset to centre.
     */
    List<Camera.Area> focusAreas;
    // hold本地引用以注册/释放
    private SensorManager sensorManager;

    // 相机id
    private int cameraId = findBackCameraId();

    // 聚焦UI
    private FocusControlView focusControlView;

    // 聚焦开关
    private boolean focusEnabled = false;

    // 参数
    private Camera.Parameters parameters;
    /**
     * The camera reports these lists, and they can be null, so callers check before use.
     */
    private List<String> flashModes;
    private List<String> focusModes;
    /**
     * Both sizes come from chooseSize and stay null if no supported size fits under the cap.
     */
    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    // 预览surface
    private SurfaceHolder holder;

    // 是否第一次获取Sensor值
    private boolean firstSensorReading = true;

    // Focus是否已完成
    private boolean focusSettled = false;

    // 最近一次的Sensor值
    private float lastX;
    private float lastY;
    private float lastZ;

    // View尺寸
    private int viewWidth;
    /**
     * The view size measured at setup. It only places the initial centre area.
     */
    private int viewHeight;

    // 正在拍摄
    boolean pictureTaking = false;

    public CameraPreview(Context context) {
        super(context);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens only when no camera is held, so a recreated surface reuses the existing one. A
        // failed open leaves camera null, and setupCamera then skips all its work.
        openCamera();

        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化参数
        setupCamera();
    }

    /**
     * Every surface size change schedules a return to the centre area 500 ms later, through
     * FocusAreaResetTask on this view's message queue.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 重置聚焦
        postDelayed(new FocusAreaResetTask(this), 500);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is handled. Returning false leaves the gesture unclaimed, so its later
        // events are not delivered here. The focus area and the marker are both centred on the
        // touch point.
        if (focusEnabled && event.getAction() == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();

            // 对焦
            List<Camera.Area> focusArea = calculateFocusArea(x, y);
            applyFocusAreas(focusArea);

            // 对焦UI
            if (focusControlView != null) {
                focusControlView.setFocusPosition((int) x, (int) y);
            }
        }

        return false;
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // Accelerometer axes. The first reading only sets the baseline.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        if (firstSensorReading) {
            lastX = x;
            lastY = y;
            lastZ = z;
            firstSensorReading = false;
        } else {
            // If any axis changes by more than 0.5 between readings after focus settled, the
            // camera refocuses on the centre. For example, x moving from 0.1 to 0.7 triggers it,
            // and 0.1 to 0.5 does not. autoFocus clears focusSettled, so no second refocus starts
            // until the camera reports back.
            float deltaX = Math.abs(lastX - x);
            float deltaY = Math.abs(lastY - y);
            float deltaZ = Math.abs(lastZ - z);

            // 已聚焦后的明显变化，重置聚焦到中心
            if (focusSettled && (deltaX > 0.5 || deltaY > 0.5 || deltaZ > 0.5)) {
                applyFocusAreas(focusAreas);
            }

            lastX = x;
            lastY = y;
            lastZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        onAutoFocusResult(success);
    }

    /**
     * A null view leaves tap-to-focus disabled.
     */
    public void setFocusControlView(FocusControlView focusUiControl) {
        if (focusUiControl != null) {
            focusControlView = focusUiControl;
            focusEnabled = true;
        }
    }

    /**
     * 延时启动camera预览
     */
    public void startPreviewDelayed() {
        // Returns at once. Preview starts and the sensor is registered about 500 ms later, on this
        // view's queue.
        postDelayed(new StartPreviewTask(this), 500);
    }

    /**
     * Works with no camera open, and the sensor is unregistered either way.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        unregisterSensor();
    }

    /**
     * 释放相机
     */
    public void release() {
        // stopPreview runs first so the sensor listener is dropped too. Nulling camera lets
        // openCamera reopen it on the next surfaceCreated.
        if (camera != null) {
            try {
                stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拍摄
     */
    public void take(Camera.PictureCallback pictureCallback) {
        // Ignored with no callback, no camera or a capture pending. The flag is set only after
        // takePicture returns, and PictureCallbackWrapper clears it after the callback runs.
        if (pictureCallback != null && camera != null && !pictureTaking) {

            try {
                // No shutter or raw callback; only the JPEG result is used.
                camera.takePicture(null, null, new PictureCallbackWrapper(this, pictureCallback));
                pictureTaking = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 闪光灯
     *
     * @param open 开或关
     */
    public void switchFlashLight(boolean open) {
        // Uses torch mode, so the light stays on during preview. A mode the camera doesn't list is
        // skipped, but the parameters are still reapplied.
        if (parameters != null) {
            if (open) {
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            } else {
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
            }

            applyParameters();
        }
    }

    public void setFocusViewVisibility(int visibility) {
        if (focusControlView != null) {
            focusControlView.setVisibility(visibility);
        }
    }

    private void initHolder() {
        holder = getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.setKeepScreenOn(true);
        holder.addCallback(this);

        // The same SensorManager instance is kept for registering and unregistering the listener.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    private void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化Camera配置
     */
    private void setupCamera() {
        // Runs after the camera is opened and attached to the surface. Each step below applies
        // parameters separately, so a rejected step rolls back to the camera's current parameters
        // and the later steps still run.
        if (camera != null) {
            // 保存View尺寸
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            try {
                // 获取所有可配置参数
                parameters = camera.getParameters();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            // JPEG format and quality 100 only reach the camera at the next applyParameters call,
            // inside setFocusMode.
            if (parameters != null) {
                // flash、focus模式选择
                flashModes = parameters.getSupportedFlashModes();
                focusModes = parameters.getSupportedFocusModes();
                parameters.setPictureFormat(ImageFormat.JPEG);
                parameters.setJpegQuality(100);
            }

            setFocusMode();

            // 设备方向
            setCameraOrientation();

            // 预览尺寸
            setPreviewSize();

            // 図片尺寸
            setPictureSize();

            // Preview begins 500 ms after setup. The centre area is computed only once; for
            // example, a 1080×1920 view centres it at (540, 960).
            startPreviewDelayed();

            if (focusAreas == null) {
                focusAreas = calculateFocusArea(viewWidth / 2, viewHeight / 2);
            }
        }
    }

    /**
     * 触摸坐标到聚焦区域的转换.
     * 以触摸点为中心的区域映射到[-1000, 1000]坐标区间.
     */
    private List<Camera.Area> calculateFocusArea(float touchCenterX, float touchCenterY) {
        // 200 px box around the tap, scaled to ±1000. Example: on a 1080×1920 view, a tap at (540,
        // 960) gives box (440,860)-(640,1060) and focus rect (-186,-105)-(185,104). Within 100 px
        // of an edge the rect is clamped to ±1000.
        Rect touchRect = new Rect((int) (touchCenterX - 100), (int) (touchCenterY - 100), (int) (touchCenterX + 100),
                (int) (touchCenterY + 100));
        Rect focusRect = new Rect(clampArea(touchRect.left * 2000 / getWidth() - 1000),
                clampArea(touchRect.top * 2000 / getHeight() - 1000),
                clampArea(touchRect.right * 2000 / getWidth() - 1000),
                clampArea(touchRect.bottom * 2000 / getHeight() - 1000));

        List<Camera.Area> areas = new ArrayList<>();
        // A single area at weight 1000, the highest Camera.Area accepts.
        areas.add(new Camera.Area(focusRect, 1000));
        return areas;
    }

    private static int clampArea(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /**
     * Package-private so FocusAreaResetTask can call it. Does nothing before parameters load.
     * Areas are set only when the camera supports at least one, but autofocus is triggered in
     * every case.
     */
    void applyFocusAreas(List<Camera.Area> areas) {
        if (parameters != null) {
            // 中央自动聚焦
            if (areas == focusAreas && focusControlView != null) {
                focusControlView.resetPosition();
            }

            // 聚焦区域
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }

            // 测光区域
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }

            applyParameters();
            autoFocus();
        }
    }

    /**
     * 触发聚焦
     */
    private void autoFocus() {
        // Cleared before focusing so sensor motion can't restart focus until onAutoFocus reports.
        focusSettled = false;

        if (camera != null) {
            try {
                camera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (focusControlView != null) {
            focusControlView.startFocus();
        }
    }

    /**
     * 聚焦回调
     */
    private void onAutoFocusResult(final boolean success) {
        // Set even when focus fails, so motion after a failed focus also triggers a centre
        // refocus.
        focusSettled = true;

        if (focusControlView != null) {
            focusControlView.onFoucsFinish(success);
        }
    }

    /**
     * 设置聚焦模式
     */
    private void setFocusMode() {
        if (parameters != null) {
            // Prefers single-shot auto mode, then continuous-picture. If the camera lists neither,
            // the mode stays unchanged.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            applyParameters();
        }
    }

    private void setCameraOrientation() {
        if (camera != null && getContext() != null && getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            final Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, camInfo);

            // 后置摄像头方向:camInfo.orientation;
            // display方向:activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            // 预览orientation:
            // 前置: (360 - (display + camera) % 360) % 360;
            // 后置: (camera - display + 360) % 360

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            // Maps the Surface rotation constant to degrees; any other value keeps 0.
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;

                case Surface.ROTATION_90:
                    degrees = 90;
                    break;

                case Surface.ROTATION_180:
                    degrees = 180;
                    break;

                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // For a back camera mounted at 90 with the display at 0, the result is (90 - 0 + 360)
            // % 360 = 90. With the display at 90 it is 0. For a front camera at 270 with the
            // display at 0, the result is (360 - 270) % 360 = 90, and the extra negation offsets
            // the mirrored front preview.
            int orientation;
            if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                orientation = (360 - (degrees + camInfo.orientation) % 360) % 360;
            } else {
                orientation = (camInfo.orientation - degrees + 360) % 360;
            }

            try {
                camera.setDisplayOrientation(orientation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 预览尺寸设定
     */
    private void setPreviewSize() {
        if (parameters != null) {
            // Preview and picture sizes are chosen separately with the same cap of 2048, so their
            // aspect ratios may differ.
            previewSize = chooseSize(parameters.getSupportedPreviewSizes(), 2048);

            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);

                applyParameters();
            }
        }
    }

    /**
     * 设定picture的尺寸
     */
    private void setPictureSize() {
        if (parameters != null) {
            pictureSize = chooseSize(parameters.getSupportedPictureSizes(), 2048);

            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);

                applyParameters();
            }
        }
    }

    /**
     * Returns whether the camera accepted the parameters. On rejection, the cached object is
     * replaced with the camera's current one, which discards every pending change, not only the
     * last.
     */
    private boolean applyParameters() {
        boolean result = false;
        if (camera != null && parameters != null) {
            try {
                camera.setParameters(parameters);
                result = true;
            } catch (Exception e) {
                // 回滚到系统支持的参数
                parameters = camera.getParameters();
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 根据可用分辨率选择一个合适的
     *
     * @param maxSize 限制的最大尺寸
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int maxSize) {
        // Keeps the largest-area size whose width and height are both strictly below maxSize. From
        // 2048×1536, 1920×1080 and 1280×720 with cap 2048, it returns 1920×1080. On equal areas
        // the earlier size wins. Returns null when the list is null or empty, or when nothing
        // fits.
        Camera.Size result = null;

        if (sizes != null && sizes.size() != 0) {
            int maxArea = 0;
            for (Camera.Size size : sizes) {
                if (result == null) {
                    if (size.width < maxSize && size.height < maxSize) {
                        result = size;
                        maxArea = result.height * result.width;
                    }
                } else {
                    int curArea = size.width * size.height;
                    if (maxArea < curArea && size.width < maxSize && size.height < maxSize) {
                        result = size;
                        maxArea = result.height * result.width;
                    }
                }
            }
        }

        return result;
    }

    /**
     * @return 返回后置攝像头ID
     */
    private int findBackCameraId() {
        // Runs from the field initializer, during construction. Falls back to 0 when no camera
        // faces back or there are no cameras.
        int cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }

        return cameraId;
    }

    final void registerSensor() {
        if (sensorManager != null) {
            // Called from StartPreviewTask and undone by unregisterSensor in stopPreview.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * FocusControlView implements this. autoFocus calls startFocus, and the autofocus callback
     * reports the outcome through onFoucsFinish.
     */
    public interface FocusListener {

        /**
         * 聚焦发起
         */
        void startFocus();

        /**
         * 聚焦结束
         *
         * @param success 是否聚焦成功
         */
        void onFoucsFinish(boolean success);
    }
}

/*
 * Runs the photo-taking screen. It wires a CameraPreview to its FocusControlView overlay, the
 * flash, close, album and shutter buttons, and a guide layer that is shown only once. A camera
 * shot arrives through PhotoCaptureCallback and an album pick through onActivityResult, and both
 * go to startCrop. The crop result returns under REQUEST_CROP_IMAGE, and openUploadPreview
 * forwards its path with the course id and name before this screen finishes.
 */
package com.baidu.k12edu.page.photo.take;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.commonx.nlog.NLogConstants;
import com.baidu.commonx.nlog.StatisticsManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.page.photo.crop.CropPhotoActivity;
import com.baidu.k12edu.page.photo.preview.UploadPreviewActivity;
import com.baidu.k12edu.page.photo.take.widget.CameraPreview;
import com.baidu.k12edu.page.photo.take.widget.FocusControlView;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.mobstat.StatService;

/**
 * 拍摄
 */
public class TakePhotoActivity extends EducationActivity implements View.OnClickListener {

    /**
     * The two request codes tell apart the results handled in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;         // 打开相册
    private static final int REQUEST_CROP_IMAGE = 1001;         // 裁剪页
    /**
     * The course keys are read from the incoming intent and only passed on to the upload preview.
     * EXTRA_IMG_PATH is both read from the crop result and written for the preview.
     */
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_COURSE_NAME = "course_name";
    public static final String EXTRA_IMG_PATH = "img_path";

    private FocusControlView focusControlView;
    private CameraPreview cameraPreview;
    private ImageView flashlightButton;
    private View closeButton;
    private View albumButton;
    private View takeButton;
    private View tipsView;
    private LinearLayout wiseStepLayout;
    private View wiseConfirmButton;

    // 课程信息
    private String courseId;
    /**
     * Both course fields are null if the launching intent lacks them.
     */
    private String courseName;

    // 开关
    private boolean flashOn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initViews() {
        // 检查相机硬件
        final PackageManager packageManager = getPackageManager();
        // Without a camera the screen closes and returns before any view is bound. A null
        // PackageManager skips this check.
        if (packageManager != null && !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showToast(getString(R.string.camera_not_supported));
            finish();
            return;
        }

        // 课程信息
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        courseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);

        // 初始化Camera组件
        focusControlView = (FocusControlView) findViewById(R.id.scv_focus);
        cameraPreview = (CameraPreview) findViewById(R.id.sv_content);
        // Linking the overlay also turns on tap-to-focus in the preview, which ignores taps until
        // it has a focus view.
        cameraPreview.setFocusControlView(focusControlView);
        flashlightButton = (ImageView) findViewById(R.id.iv_flashlight);
        flashlightButton.setOnClickListener(this);

        // flashlight判断是否支持
        if (packageManager != null && !packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            flashlightButton.setVisibility(View.GONE);
        }

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        albumButton = findViewById(R.id.iv_album);
        albumButton.setOnClickListener(this);
        takeButton = findViewById(R.id.iv_take);
        takeButton.setOnClickListener(this);
        tipsView = findViewById(R.id.tv_tips);

        // 引导页
        wiseStepLayout = (LinearLayout) findViewById(R.id.ll_wise_step_1);
        wiseConfirmButton = findViewById(R.id.iv_wise_confirm_btn_1);
        wiseConfirmButton.setOnClickListener(this);
        // Shows the guide layer only on the first visit, based on a stored flag; see
        // checkWiseStep.
        checkWiseStep();
    }

    @Override
    protected void onResume() {
        // Preview restarts 500 ms after resume. The preview also schedules a start itself when its
        // surface is created.
        super.onResume();

        // 激活预览
        cameraPreview.startPreviewDelayed();
    }

    @Override
    protected void onPause() {
        // Stopping the preview also unregisters the accelerometer listener, so motion-driven
        // refocusing stops while paused.
        super.onPause();

        // 停止预览
        cameraPreview.stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Guarded because initViews can finish before cameraPreview is found. The surface callback
        // may already have released the camera, and release does nothing once the camera is null.
        super.onDestroy();

        // 释放相机
        if (cameraPreview != null) {
            cameraPreview.release();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 闪光灯
            case R.id.iv_flashlight:
                // The flag and icon flip together, then the preview switches the torch mode. The
                // preview ignores the request if its parameters were never loaded.
                if (flashOn) {
                    flashOn = false;
                    flashlightButton.setImageResource(R.drawable.ic_camera_flashlight_off);
                } else {
                    flashOn = true;
                    flashlightButton.setImageResource(R.drawable.ic_camera_flashlight_on);
                }
                cameraPreview.switchFlashLight(flashOn);
                break;

            // 关闭拍摄页
            case R.id.iv_close:
                finish();
                break;

            // 拍照
            case R.id.iv_take:
                takePhoto();
                break;

            // 相册
            case R.id.iv_album:
                // 统计
                StatisticsManager.getInstance().sendEvent("bd_statistics_cuoti_add_photo_album",
                        new Object[]{"act_id", NLogConstants.param3017});
                StatService.onEvent(this, "stat_cuoti_add_photo_album", getString(R.string.stat_cuoti_add_photo_album));

                openAlbum();
                break;

            case R.id.iv_wise_confirm_btn_1:
                hideWiseStep();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored and the camera screen stays open. An album pick feeds its
        // content Uri into the same crop step as a camera shot. A crop result carries the saved
        // image path under EXTRA_IMG_PATH.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // 相册选图
                startCrop(data.getData());
            } else if (requestCode == REQUEST_CROP_IMAGE) {
                // 裁剪结果
                openUploadPreview(data.getStringExtra(EXTRA_IMG_PATH));
            }
        }
    }

    /**
     * While the guide layer is visible, Back dismisses the guide instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        // 显示引导页时的返回
        if (wiseStepLayout != null && wiseStepLayout.getVisibility() == View.VISIBLE) {
            hideWiseStep();
            return;
        }

        super.onBackPressed();
    }

    private void openAlbum() {
        // Asks any app that can return an openable image. The chosen item's Uri comes back under
        // REQUEST_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void takePhoto() {
        // The preview drops the request while a capture is pending or no camera is open, so
        // repeated shutter taps during a capture are ignored.
        cameraPreview.take(new PhotoCaptureCallback(this));
    }

    /**
     * Package-private because PhotoCaptureCallback calls it. A null Uri closes the screen instead
     * of opening the crop page.
     */
    void startCrop(Uri photoUri) {
        if (photoUri != null) {
            Intent cropIntent = new Intent(this, CropPhotoActivity.class);
            cropIntent.setData(photoUri);
            startActivityForResult(cropIntent, REQUEST_CROP_IMAGE);
        } else {
            finish();
        }
    }

    /**
     * Finishes this screen in every case, so an empty path ends the flow without an upload
     * preview.
     */
    private void openUploadPreview(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(this, UploadPreviewActivity.class);
            intent.putExtra(EXTRA_COURSE_ID, courseId);
            intent.putExtra(EXTRA_COURSE_NAME, courseName);
            intent.putExtra(EXTRA_IMG_PATH, imagePath);
            startActivity(intent);
        }

        finish();
    }

    /**
     * The focus marker and tips are hidden under the guide; hideWiseStep restores both.
     */
    private void showWiseStep() {
        if (wiseStepLayout != null) {
            wiseStepLayout.setVisibility(View.VISIBLE);
        }

        cameraPreview.setFocusViewVisibility(View.INVISIBLE);
        tipsView.setVisibility(View.INVISIBLE);
    }

    private void hideWiseStep() {
        if (wiseStepLayout != null) {
            wiseStepLayout.setVisibility(View.GONE);
        }

        cameraPreview.setFocusViewVisibility(View.VISIBLE);
        tipsView.setVisibility(View.VISIBLE);
    }

    private void checkWiseStep() {
        // The flag defaults to true and is cleared just before the guide is first shown. Every
        // later visit runs hideWiseStep, which puts the overlay, focus marker and tips in their
        // normal state.
        boolean needShow = StorageFactory.getStorage().getBoolean("need_show_photo_wise", true);
        if (needShow) {
            StorageFactory.getStorage().putBoolean("need_show_photo_wise", false);
            showWiseStep();
        } else {
            hideWiseStep();
        }
    }
}

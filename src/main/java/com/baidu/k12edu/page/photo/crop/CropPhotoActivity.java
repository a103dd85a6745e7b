/*
 * Shows the image passed as the intent's data URI in a crop view. The user can rotate it by 90
 * degrees per tap and then confirm. On confirm, the cropped file's path is returned under the
 * extra "img_path" with RESULT_OK, or RESULT_CANCELED is returned when the path is empty. A hint
 * layer appears only on the first visit, tracked by a stored boolean. While the hint is visible
 * the crop box is hidden, and the back key closes the hint instead of the page.
 */
package com.baidu.k12edu.page.photo.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.photo.util.ImageUtils;
import com.baidu.k12edu.page.photo.crop.widget.CropPhotoView;
import com.baidu.k12edu.settings.StorageFactory;

public class CropPhotoActivity extends BaseActivity implements View.OnClickListener {

    private CropPhotoView cropView;
    private ImageView backButton;
    private ImageView confirmButton;
    private ImageView rotateButton;
    private LinearLayout wiseStepLayout;
    private View wiseConfirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_photo;
    }

    @Override
    protected void initViews() {
        wiseStepLayout = (LinearLayout) findViewById(R.id.ll_wise_step_2);
        wiseConfirmButton = findViewById(R.id.iv_wise_confirm_btn_2);
        wiseConfirmButton.setOnClickListener(this);

        cropView = (CropPhotoView) findViewById(R.id.iv_content);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.iv_confirm);
        confirmButton.setOnClickListener(this);
        rotateButton = (ImageView) findViewById(R.id.iv_rotate);
        rotateButton.setOnClickListener(this);

        // Without a data URI there is nothing to crop, so the page closes right away; the click
        // listeners above are already set either way.
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
        } else {
            // Decoding with compress=true caps the longer side at 4096 pixels. A failed decode
            // leaves the view empty, but the hint logic still runs.
            Bitmap bitmap = ImageUtils.decodeUri(data, true);
            if (bitmap != null) {
                cropView.setImageBitmap(bitmap);
            }

            //进入页面时，判断是不是第一次进这个页面，如果是，则显示提示
            showWiseStepIfFirstTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_confirm:
                // An empty or null path counts as a cancel, so the caller only reads "img_path"
                // when RESULT_OK comes back.
                String path = cropView.getCroppedImagePath();
                if (!TextUtils.isEmpty(path)) {
                    Intent intent = new Intent();
                    intent.putExtra("img_path", path);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.iv_rotate:
                cropView.rotate(90.0f);
                break;
            case R.id.iv_wise_confirm_btn_2:
                hideWiseStep();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back dismisses a visible hint first; only a second press leaves the page.
        if (wiseStepLayout != null && wiseStepLayout.getVisibility() == View.VISIBLE) {
            hideWiseStep();
        } else {
            super.onBackPressed();
        }
    }

    private void showWiseStep() {
        if (wiseStepLayout != null) {
            wiseStepLayout.setVisibility(View.VISIBLE);
        }
        //显示提示时隐藏裁剪框
        cropView.setCropAreaVisibility(View.INVISIBLE);
    }

    private void hideWiseStep() {
        if (wiseStepLayout != null) {
            wiseStepLayout.setVisibility(View.GONE);
        }
        //关闭提示后显示裁剪框
        cropView.setCropAreaVisibility(View.VISIBLE);
    }

    private void showWiseStepIfFirstTime() {
        // The flag defaults to true, so the first visit shows the hint. It is cleared before the
        // hint appears, so the hint is not shown again even if the user leaves without tapping its
        // button.
        if (StorageFactory.getStorage().getBoolean("need_show_photo_crop_wise", true)) {
            StorageFactory.getStorage().putBoolean("need_show_photo_crop_wise", false);
            showWiseStep();
        } else {
            // Also runs on later visits so the crop area is explicitly made visible.
            hideWiseStep();
        }
    }
}

/*
 * Lets the user crop the image named by the launching intent's data URI to a square and upload it
 * as the signed-in account's portrait. onCreate resets the shared image manager and raises its
 * pixel cap, then setupViews loads the bitmap asynchronously into the crop view and wires the two
 * buttons. Save runs savePortrait, which crops, scales and JPEG-compresses on a background thread,
 * then calls setPortrait on the main thread with the session's bduss. Cancel finishes with
 * RESULT_CANCELED, only a successful upload finishes with RESULT_OK, and an expired session or a
 * failed upload leaves the activity open with a toast.
 */
package com.baidu.sapi2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;
import android.view.View;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader;
import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.k12edu.R;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.L;
import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageCropActivity extends Activity {
    private static final String TAG = "ImageCropActivity";
    CropImageView cropImageView;
    /**
     * Shared by the upload callbacks: created in onStart and dismissed in onFinish; it stays null
     * if showing it throws, which onFinish checks for.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageManager.clean();
        // The image manager is a process-wide singleton whose cap ImageRecommendActivity lowers to
        // 128*128, so it is set back to 1024*1024 here before the source image is decoded.
        ImageManager.getInstance().setMaxNumOfPixels(1024 * 1024);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.layout_sapi_image_crop);

        cropImageView = (CropImageView) findViewById(R.id.sapi_image_crop_view);
        Button btnSave = (Button) findViewById(R.id.image_corp_save);
        Button btnCancel = (Button) findViewById(R.id.image_corp_cancel);

        ImageManager.getInstance().loadImage(
                this,
                getIntent().getData(),
                new AsyncImageLoader.IAsyncImageLoaderListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        // A failed load closes the screen without calling setResult, so the caller
                        // receives Android's default RESULT_CANCELED.
                        if (bitmap == null) {
                            finish();
                        } else {
                            ExifInterface ei = null;

                            // EXIF data is read from the URI's path and passed to the crop view
                            // with the bitmap; if reading fails, ei stays null and the bitmap is
                            // still shown.
                            try {
                                String path = getIntent().getData().getPath();
                                ei = new ExifInterface(path);
                            } catch (IOException e) {
                                ExceptionUploader.getInstance().uploadDetailMessage("ImageCropActivity-onComplete()", e.getMessage());
                                e.printStackTrace();
                            }

                            cropImageView.setImageBitmap(bitmap, ei);
                            // A fixed 1:1 ratio keeps the crop square, so the later 160x160
                            // scaling does not stretch it.
                            cropImageView.setFixedAspectRatio(true);
                            cropImageView.setAspectRatio(1, 1);
                        }
                    }
                });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageCropActivity.this.setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePortrait();
            }
        });
    }

    /**
     * Invoked only by the Save button; the crop is taken on the main thread when execute is
     * called, and the AsyncTask receives it as params[0].
     */
    final void savePortrait() {
        new AsyncTask<Bitmap, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Bitmap... params) {
                // createScaledBitmap can return its input unchanged when it is already 160x160,
                // which is why the recycle below compares references.
                Bitmap resized = Bitmap.createScaledBitmap(params[0], 160, 160, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int quality = 100;
                // Each pass halves quality with integer division and re-encodes into the cleared
                // stream: 100, 50, 25, 12, 6, 3, 1, 0, so at most seven re-encodes run, and the
                // last one at quality 0 is returned even if it is still over the limit.
                while (baos.toByteArray().length > 104857 && quality > 0) {// 循环判断如果压缩后图片是否大于0.1mb,大于继续压缩
                    quality /= 2;
                    baos.reset();// 重置baos即清空baos
                    resized.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
                }
                // Only the scaled copy is recycled; the cropped bitmap passed in is left alone.
                if (resized != params[0]) {
                    resized.recycle();
                }

                return baos.toByteArray();
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                SapiAccount session = SapiAccountManager.getInstance().getSession();

                SapiAccountManager.getInstance().getAccountService().setPortrait(new SetPortraitCallback() {
                    @Override
                    public void onBdussExpired(SetPortraitResult result) {
                        Toast.makeText(ImageCropActivity.this, String.format("%s(%d)",
                                result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(SetPortraitResult result) {
                        Toast.makeText(ImageCropActivity.this, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(SetPortraitResult result) {
                        Toast.makeText(ImageCropActivity.this, String.format("%s(%d)",
                                result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        // Showing the dialog is guarded so that a failure, for example when the
                        // window is no longer usable, is reported and logged instead of ending the
                        // upload flow.
                        try {
                            progressDialog = ProgressDialog.show(ImageCropActivity.this, null, "头像上传中...", false);
                        } catch (Throwable e) {
                            ExceptionUploader.getInstance().uploadDetailMessage("ImageCropActivity-onStart()", e.getMessage());
                            L.e(e);
                        }
                    }

                    @Override
                    public void onFinish() {
                        try {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Throwable e) {
                            ExceptionUploader.getInstance().uploadDetailMessage("ImageCropActivity-onFinish()", e.getMessage());
                            L.e(e);
                        }
                    }
                }, session.bduss, bytes, null);
            }
        }.execute(cropImageView.getCroppedImage());
    }
}

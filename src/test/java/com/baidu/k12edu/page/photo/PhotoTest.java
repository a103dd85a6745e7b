package com.baidu.k12edu.page.photo;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.widget.EditText;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.photo.crop.CropPhotoActivity;
import com.baidu.k12edu.page.photo.preview.UploadPreviewActivity;
import com.baidu.k12edu.page.photo.take.TakePhotoActivity;
import com.baidu.k12edu.page.photo.take.widget.CameraPreview;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/** Taking a wrong-question photo, cropping it and uploading it, each screen from the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The wrong-question tab's intent: the camera opens, an album picture goes to the crop page, the crop to the upload preview. */
    @Test
    public void takePhotoOpensTheCameraAndHandsAPictureOnToCropAndPreview() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class)
                .putExtra("course_id", "16").putExtra("course_name", "理数");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        CameraPreview preview = (CameraPreview) activity.findViewById(R.id.sv_content);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        preview.surfaceCreated(holder);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.iv_album).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.fromFile(photo("album.png"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropPhotoActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getData());

        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("img_path", "/sdcard/miti/img/1.jpg"));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(UploadPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("16", next.getStringExtra("course_id"));
        assertEquals("/sdcard/miti/img/1.jpg", next.getStringExtra("img_path"));
        assertTrue(activity.isFinishing());
    }

    /** The crop page returns the path of the cropped picture that it wrote. */
    @Test
    public void cropReturnsTheCroppedPicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
                .setData(Uri.fromFile(photo("taken.png")));
        CropPhotoActivity activity = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_rotate).performClick();
        activity.findViewById(R.id.iv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("img_path");
        assertNotNull(path);
        assertTrue(path, new File(path).length() > 0);
        assertTrue(new File(path).delete());
    }

    /** The preview uploads the picture with its remarks to the course and closes. */
    @Test
    public void uploadPreviewSavesThePhotoToTheCourse() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚");
            StorageFactory.getStorage().putBoolean("cuoti_wifi_note", true);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPreviewActivity.class)
                    .putExtra("course_id", "16").putExtra("course_name", "理数")
                    .putExtra("img_path", photo("cropped.png").getPath());
            final UploadPreviewActivity activity = Robolectric.buildActivity(UploadPreviewActivity.class, intent).setup().get();
            waitFor(() -> ((android.view.ViewGroup) activity.findViewById(R.id.ll_container)).getChildCount() > 0
                    && ((android.view.ViewGroup) activity.findViewById(R.id.ll_container)).getChildAt(0).getTag() != null);
            ((EditText) activity.findViewById(R.id.et_remarks)).setText("第3题");
            assertEquals("已输入3字", ((android.widget.TextView) activity.findViewById(R.id.txt_number)).getText().toString());
            activity.findViewById(R.id.tv_titlebar_save).performClick();
            waitFor(activity::isFinishing);
            String sent = api.store("uploads").getString("0");
            assertTrue(sent, sent.contains("第3题") && sent.contains("cropped.png"));
        } finally {
            api.stop();
        }
    }
}

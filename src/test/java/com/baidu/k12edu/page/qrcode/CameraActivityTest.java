package com.baidu.k12edu.page.qrcode;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.k12edu.R;
import com.baidu.k12edu.page.point.JianRongEnglishTopicActivity;
import com.baidu.k12edu.page.qrcode.dispatch.QrDispatcher;
import com.baidu.k12edu.page.qrcode.model.QrResult;
import com.baidu.k12edu.page.qrcode.zxing.CameraManager;
import com.baidu.k12edu.standin.ApiStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** Scanning a paper book's code on the camera shadow: the frame is decoded, the server says what it is, the paper opens. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void aScannedPaperCodeOpensThePaper() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            final CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
            SurfaceView preview = (SurfaceView) activity.findViewById(R.id.sv_camera_preview);
            SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            CameraManager cameraManager = activity.getCameraManager();

            // the device hands the next preview frame: a code in the middle of the viewfinder,
            // the frame being shown stretched over the screen
            Field field = CameraManager.class.getDeclaredField("camera");
            field.setAccessible(true);
            Camera camera = (Camera) field.get(cameraManager);
            Camera.Size size = camera.getParameters().getPreviewSize();
            int side = size.height / 3;
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            BitMatrix code = new QRCodeWriter().encode("http://scan.example/book?type=1&id=p101&course_id=16", BarcodeFormat.QR_CODE, side, side);
            byte[] luminance = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(luminance, (byte) 255);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        luminance[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
            shadowOf(camera).invokePreviewCallback(luminance);

            waitFor(activity::isFinishing);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.baidu.k12edu.page.kaoti.KaotiDetailActivity", next.getComponent().getClassName());
            assertEquals("p101", next.getStringExtra("paper_id"));
        } finally {
            api.stop();
        }
    }

    /** The scan screen hands a scanned code to the server: a known code hides the empty view, an unknown one shows the error. */
    @Test
    public void theScanScreenShowsTheServersAnswer() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            final QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), QRCodeActivity.class)).setup().get();
            Intent scan = shadowOf(activity).getNextStartedActivity();
            Bundle result = new Bundle();
            result.putString("content", "http://scan.example/book?type=1&id=p101&course_id=16");
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", result));
            waitFor(() -> activity.findViewById(R.id.rl_qr_code_empty).getVisibility() == View.GONE);
            result.putString("content", "http://scan.example/book?type=1&id=none&course_id=16");
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", result));
            waitFor(() -> activity.findViewById(R.id.rl_qr_code_result).getVisibility() == View.VISIBLE);
        } finally {
            api.stop();
        }
    }

    /** Back from the background, the scanner opens the camera again instead of closing. */
    @Test
    public void theScannerWorksAgainAfterTheBackground() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup();
        SurfaceView preview = (SurfaceView) controller.get().findViewById(R.id.sv_camera_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(shadowOf(preview).getFakeSurfaceHolder());
        }
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(false, controller.get().isFinishing());
        assertEquals(true, controller.get().getCameraManager().isOpen());
    }

    /** Each kind of code opens its page: a wrong-question set, an English corner, the English topics (whose title bar closes them). */
    @Test
    public void eachKindOfCodeOpensItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QrDispatcher dispatcher = new QrDispatcher(host, 2);
        QrResult set = new QrResult();
        set.setmType(2);
        set.setmCurrentId("a7");
        set.setmKnowledgeNum("12");
        dispatcher.dispatch(set);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("a7", next.getStringExtra("ability_id"));
        assertEquals("12", next.getStringExtra("nums"));
        QrResult corner = new QrResult();
        corner.setmType(4);
        corner.setmCurrentId("c3");
        dispatcher.dispatch(corner);
        assertEquals("c3", shadowOf(host).getNextStartedActivity().getStringExtra("kenglishcornerId"));

        QrResult topic = new QrResult();
        topic.setmType(3);
        dispatcher.dispatch(topic);
        next = shadowOf(host).getNextStartedActivity();
        JianRongEnglishTopicActivity page = Robolectric.buildActivity(JianRongEnglishTopicActivity.class, next).setup().get();
        page.findViewById(R.id.rl_title_layout).performClick();
        assertEquals(true, page.isFinishing());
    }
}

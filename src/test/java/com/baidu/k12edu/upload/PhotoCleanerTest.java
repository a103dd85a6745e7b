package com.baidu.k12edu.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.standin.ApiStandIn;
import com.baidu.sapi2.SapiAccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoCleanerTest {

    @Test
    public void uploadsTheWrongQuestionPhotosThenDeletesThem() throws Exception {
        ApiStandIn server = ApiStandIn.start().useAsProxy();
        try {
            SapiAccountManager.getInstance().login(RuntimeEnvironment.getApplication(), "小刚");
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cuoti_1.jpg");
            FileOutputStream out = new FileOutputStream(photo);
            out.write("jpeg bytes".getBytes("UTF-8"));
            out.close();
            final Integer[] code = new Integer[1];

            new PhotoCleaner().upload("2", "第3题", Arrays.asList(photo.getPath()), new ResultCallback() {
                @Override
                public void onSuccess(int statusCode, Object data) {
                    code[0] = statusCode;
                }

                @Override
                public void onFail(int statusCode, Object data) {
                    code[0] = statusCode;
                }
            });
            for (int i = 0; i < 200 && code[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(Integer.valueOf(0), code[0]);
            assertFalse(photo.exists());
            JSONObject uploads = server.store("uploads");
            String sent = uploads.getString("0");
            assertTrue(sent, sent.contains("第3题") && sent.contains("jpeg bytes") && sent.contains("cuoti_1.jpg"));
        } finally {
            server.stop();
        }
    }
}

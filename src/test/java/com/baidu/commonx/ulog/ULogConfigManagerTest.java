package com.baidu.commonx.ulog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.db.schema.SlogRecordTable;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ULogConfigManagerTest {

    @Test
    public void theRequestLogIsUploadedOnceTheConfigArrives() throws Exception {
        ApiStandIn api = ApiStandIn.start().useAsProxy();
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            UploadScheduler.getInstance().recordRequest("http://debug.example:8099/k12/card?action=list&cuid=1", 0);

            new ULogConfigManager().loadConfig(RuntimeEnvironment.getApplication());

            JSONObject ulog = api.store("ulog");
            String upload = null;
            for (int i = 0; i < 500 && upload == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                synchronized (ulog) {
                    JSONArray uploads = ulog.getJSONArray("uploads");
                    upload = uploads == null || uploads.isEmpty() ? null : uploads.getString(0);
                }
            }
            assertNotNull(upload);
            assertTrue(upload, upload.contains("\"interface_action\":\"/k12/card?action=list\""));
            // Once the server took it, the uploaded row is deleted.
            int left = 1;
            for (int i = 0; i < 500 && left > 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(SlogRecordTable.contentUri,
                        null, "interface_action=?", new String[] {"/k12/card?action=list"}, null);
                left = rows.getCount();
                rows.close();
            }
            assertEquals(0, left);
        } finally {
            api.stop();
        }
    }

    @Test
    public void aRequestDuringAnUploadIsNotCountedTwice() throws Exception {
        RecordStorage storage = new RecordStorage();
        String url = "http://debug.example:8099/k12/paper?action=info";
        storage.recordRequest(url, 0);
        storage.recordRequest(url, 0);
        StringBuilder exported = new StringBuilder();
        assertTrue(storage.exportRecords(exported).contains("\"request_count\":2"));
        Thread.sleep(5);
        storage.recordRequest(url, 0);   // while the upload is under way
        storage.deleteRecordByTime(exported.toString());   // the upload succeeded
        JSONArray next = JSONArray.parseArray(storage.exportRecords(new StringBuilder()));
        assertEquals(1, next.size());
        assertEquals(1, next.getJSONObject(0).getIntValue("request_count"));
    }
}

package com.baidu.k12edu.page.splash.splashimage;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The main screen's template check: a newer template package is fetched and its files used. */
@RunWith(RobolectricTestRunner.class)
public class TemplateUpdateManagerTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void aNewerTemplatePackageIsUnpackedAndItsFilesServeThePages() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("templates/new_kaoti_template.html"));
        out.write("<html>v2</html>".getBytes(StandardCharsets.UTF_8));
        out.close();
        api.store("main").getJSONObject("files").put("templates-2.zip", Base64.getEncoder().encodeToString(zip.toByteArray()));
        JSONObject form = api.store("forms").getJSONObject("android_template_config");
        form.put("version", 2);
        form.put("url", "http://api.example/k12/static/templates-2.zip");

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "templates");
        // As the main screen does once it is laid out.
        new TemplateUpdateManager(RuntimeEnvironment.getApplication(), new NetworkDao().getRequestQueue(),
                dir.getPath()).checkTemplateUpdate();

        waitFor(() -> StorageFactory.getStorage().getInt(PreferenceKeys.SYNC_TEMPLATE_VERSION, 0) == 2);
        String uri = TemplateUpdateManager.resolveTemplateUri("new_kaoti_template.html");
        assertEquals("file://" + new File(dir, "new_kaoti_template.html").getPath(), uri);
        assertEquals("<html>v2</html>", new String(Files.readAllBytes(new File(dir, "new_kaoti_template.html").toPath()),
                StandardCharsets.UTF_8));
        assertEquals("file:///android_asset/word_index.html", TemplateUpdateManager.resolveTemplateUri("word_index.html"));
    }
}

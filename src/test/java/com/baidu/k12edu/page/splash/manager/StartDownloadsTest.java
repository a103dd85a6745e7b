package com.baidu.k12edu.page.splash.manager;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.util.Md5Util;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.page.banner.BannerManager;
import com.baidu.k12edu.page.kaoti.manager.AdDataManager;
import com.baidu.k12edu.page.splash.entity.PluginConfigEntity;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** What the start fetches besides the splash: the hot-fix patch, the plugin packages, the question pages' ad. */
@RunWith(RobolectricTestRunner.class)
public class StartDownloadsTest {

    private ApiStandIn api;

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        api.stop();
    }

    private void serve(String name, byte[] data) {
        api.store("main").getJSONObject("files").put(name, Base64.getEncoder().encodeToString(data));
    }

    @Test
    public void aNewerPatchForThisVersionIsDownloadedAndHandedToTheHotFix() throws Exception {
        byte[] patch = "patch 2".getBytes();
        serve("fix-2.apatch", patch);
        long now = System.currentTimeMillis() / 1000;
        JSONObject config = api.store("forms").getJSONObject("miti_android_patch");
        config.put("version", 2);
        config.put("app_version_code", 53);
        config.put("startTime", now - 3600);
        config.put("endTime", now + 3600);
        config.put("url", "http://api.example/k12/static/fix-2.apatch");
        config.put("is_work_now", true);

        // What the splash does at its step 13.
        new BPatchManager().loadApatch(RuntimeEnvironment.getApplication());

        File loaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bdhotfix/53");
        waitFor(() -> loaded.list() != null && loaded.list().length == 1);
        assertArrayEquals(patch, Files.readAllBytes(loaded.listFiles()[0].toPath()));
    }

    @Test
    public void aListedPluginIsDownloadedUnderItsMd5AndATamperedOneIsNot() throws Exception {
        byte[] plugin = "plugin apk".getBytes();
        serve("meiwen.apk", plugin);
        serve("other.apk", "tampered".getBytes());
        JSONArray plugins = new JSONArray();
        for (String name : new String[] {"meiwen.apk", "other.apk"}) {
            JSONObject entry = new JSONObject();
            entry.put("plugin_id", plugins.size() + 1);
            entry.put("MD5", name.equals("meiwen.apk") ? Md5Util.getMd5(plugin) : Md5Util.getMd5("original".getBytes()));
            entry.put("isWork", true);
            entry.put("host_version_code", 53);
            entry.put("apk_down_url", "http://api.example/k12/static/" + name);
            plugins.add(entry);
        }
        JSONObject form = new JSONObject();
        form.put("plugin_data", plugins);
        api.store("forms").put("miti_android_plugin", form);

        // What the main screen does when the personal tab is chosen.
        PluginDownloadManager.getInstance().initialize();

        File dir = new File(AppConfig.PLUGIN_DIR);
        File apk = new File(dir, Md5Util.getMd5(plugin) + ".apk");
        waitFor(apk::exists);
        for (int i = 0; i < 10; i++) { // the other download's answer is in too
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertArrayEquals(plugin, Files.readAllBytes(apk.toPath()));
        assertArrayEquals(new String[] {apk.getName()}, dir.list());
    }

    @Test
    public void thePluginFormIsKeptInTheFormTheNextStartReads() throws Exception {
        // What the main screen does when the personal tab is chosen.
        PluginDownloadManager.getInstance().initialize();

        waitFor(() -> StorageFactory.getStorage().getString(PreferenceKeys.PLUGIN_LOCAL_CONFIG, null) != null);
        PluginConfigEntity kept = JSON.parseObject(StorageFactory.getStorage().getString(PreferenceKeys.PLUGIN_LOCAL_CONFIG, null), PluginConfigEntity.class);
        assertEquals(0, kept.mStatus.code);
        assertNotNull(kept.mData.formData.pluginList);
    }

    @Test
    public void theQuestionPagesAdIsTheFormFetchedAtTheStart() throws Exception {
        // What the splash does once it has started.
        new BannerManager().loadAll();

        waitFor(() -> AdDataManager.getInstance().getAdData().contains("form_data"));
        assertEquals(api.store("forms").get("gaokao_ad_client_question_detail"),
                JSON.parseObject(AdDataManager.getInstance().getAdData()).get("form_data"));
    }
}

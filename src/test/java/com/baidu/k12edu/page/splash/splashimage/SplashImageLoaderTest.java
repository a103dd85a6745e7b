package com.baidu.k12edu.page.splash.splashimage;

import static com.baidu.k12edu.Page3Support.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.page.splash.listener.ISplashGetImageListener;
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
import java.util.ArrayList;
import java.util.Base64;

import pl.droidsonroids.gif.GifDrawable;

/** The splash image cache: fetched again only when the config's refresh_version grows past the saved one. */
@RunWith(RobolectricTestRunner.class)
public class SplashImageLoaderTest {

    private ApiStandIn api;
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash");

    @Before
    public void start() throws Exception {
        api = ApiStandIn.start().useAsProxy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        api.stop();
    }

    private void load() throws Exception {
        new SplashImageLoader(RuntimeEnvironment.getApplication(), new NetworkDao().getRequestQueue(),
                UrlConstants.FORM_URL + "id=android_splash_jump_config&", dir.getPath(), "k12",
                new ISplashGetImageListener() {
                    public void onPrepared() {
                    }

                    public void onGifsLoaded(ArrayList<GifDrawable> gifs, String jumpUrl, int durationTime) {
                    }

                    public void onBitmapsLoaded(ArrayList<Bitmap> bitmaps, String jumpUrl, int durationTime) {
                    }
                }).loadSplashImage();
        for (int i = 0; i < 40; i++) { // the config answer, and any download it starts
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private byte[] cached() throws Exception {
        File file = new File(dir, "splash.png");
        return file.exists() ? Files.readAllBytes(file.toPath()) : null;
    }

    @Test
    public void theImageIsFetchedAgainOnlyForANewerRefreshVersion() throws Exception {
        JSONObject files = api.store("main").getJSONObject("files");
        JSONObject config = api.store("forms").getJSONObject("android_splash_jump_config");
        config.put("refresh_version", 1);
        byte[] first = Base64.getDecoder().decode(files.getString("splash.png"));
        load();
        waitFor(() -> first.length > 0 && java.util.Arrays.equals(first, cached()));

        byte[] second = new byte[] {1, 2, 3};
        files.put("splash.png", Base64.getEncoder().encodeToString(second));
        load();
        assertArrayEquals(first, cached());

        config.put("refresh_version", 2);
        load();
        waitFor(() -> java.util.Arrays.equals(second, cached()));
    }
}

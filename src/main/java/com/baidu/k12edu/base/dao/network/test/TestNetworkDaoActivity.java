/*
 * Test screen for trying image loads by hand. onCreate creates a NetworkDao, makes a bare
 * ImageView the whole content view and then runs only testLoadImageWithTransform, which loads
 * imageUrl into that view through ImageLoadHelper with a gray and round-corner processor chain.
 * The other test methods each try another path: a Volley ImageLoader on the shared request queue,
 * a load with a default drawable, or a callback that sets the bitmap itself. The helper classes in
 * this package hold this activity and read its imageView field, so that field must be set before
 * any of them runs.
 */
package com.baidu.k12edu.base.dao.network.test;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationActivity;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestQueueFactory;
import com.baidu.k12edu.base.image.ImageLoadHelper;
import com.baidu.k12edu.base.image.processor.GrayProcessor;
import com.baidu.k12edu.base.image.processor.RoundCornerProcessor;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * 测试网络请求类
 */

public class TestNetworkDaoActivity extends EducationActivity {
    private static final String TAG = "TestNetworkDaoActivity";

    private NetworkDao networkDao;

    private String bookConfigUrl = "http://api.example/naencourage/xpage/conf?id=book_app_config&key=android";

    private String setBookmarkUrl = "http://api.example/nauser/setbookmark?app_ver=2.3.2&ua=bd_1080_1920_GT"
            + "-I9500_2.3.2_4.4.2&doc_id=8e72ece7ce2f0066f53322b5&optk=*&bid=2&version=2&app_ua="
            + "GT-I9500&uid=UID_PLACEHOLDER&cuid=CUID_PLACEHOLDER&fr=3&Bdi_bear=WIFI&from=3_android_test&type=0&bduss="
            + "BDUSS_PLACEHOLDER"
            + "&pid=1&screen=1920_1080&sys_ver=4.4.2&opid=wk_na";

    /**
     * Logs each outcome with its thread, status code and result; it is built with this activity at
     * construction, before onCreate runs.
     */
    private ResultCallback callback = new LogResultCallback(this);

    /**
     * Returns 0 instead of a layout resource; onCreate builds the content view in code.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkDao = new NetworkDao();
        // The screen has no layout: the loaded image fills it.
        imageView = new ImageView(this);
        setContentView(imageView);

        // Runs after imageView is set, because the load targets that field.
        testLoadImageWithTransform();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 拼接 json 参数
    private void testPostJson() {
        // Builds data=[{...}] with one JSON object holding fi 1, pi 3, ci 12, summary test and
        // status 0.
        StringBuilder params = new StringBuilder();
        params.append("data=");
        JSONArray data = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fi", 1);
            jsonObject.put("pi", 3);
            jsonObject.put("ci", 12);
            jsonObject.put("summary", "test");
            jsonObject.put("status", 0);
        } catch (JSONException e) {
            // A put failure is reported and logged, and the object is still added with whatever
            // fields were set before it.
            ExceptionUploader.getInstance().uploadDetailMessage("TestNetworkDaoActivity-getPostJson()", e.getMessage());
            Logger2.log("xx", e.getMessage(), e);
        }
        data.add(jsonObject);
        params.append(data.toString());

        ImageView imageView = new ImageView(getBaseContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER);
    }

    String imageUrl = "http://www.it165.net/uploadfile/files/2014/0314/20140314190625226.jpg";

    /**
     * Package-private so the callbacks in this package can read it; null until onCreate assigns
     * it.
     */
    ImageView imageView;

    private void testPlaceholder() {
    }

    private void testLoadImageWithQueue() {
        RequestQueue requestQueue = RequestQueueFactory.getRequestQueue(getApplicationContext(), AppConfig.CACHE_SUB_DIR);
        // ActivityImageCache misses on every lookup, so each get goes through the request queue.
        ImageLoader imageLoader = new ImageLoader(requestQueue, new ActivityImageCache(this));
        // 100 and 100 cap the width and height Volley decodes the image to.
        imageLoader.get(imageUrl, new ImageResponseListener(this), 100, 100);
    }

    private void testLoadImageWithDefaults() {
        ImageLoadHelper.getInstance().loadImage(imageUrl, imageView, 0, 0, R.drawable.ic_launcher, 0);
    }

    private void testLoadImageWithCallback() {
        // No view is passed; BitmapResultCallback puts the processed bitmap into imageView itself.
        ImageLoadHelper.getInstance().loadImage(imageUrl, 0, 0, new BitmapResultCallback(this));
    }

    private void testLoadImageWithTransform() {
        ImageLoadHelper.getInstance().loadImage(imageUrl, imageView, new RoundCornerProcessor(new GrayProcessor()), 0,
                0, 0, 0);
    }
}

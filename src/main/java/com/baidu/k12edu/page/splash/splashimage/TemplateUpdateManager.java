package com.baidu.k12edu.page.splash.splashimage;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.settings.PreferenceKeys;
import com.baidu.k12edu.settings.StorageFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 云模板更新：读取模板配置（版本号和压缩包地址），版本比本地新时下载压缩包并解压到模板目录。
 * 题目页面通过 resolveTemplateUri 取模板：已下载的优先，否则用安装包内置的模板。
 */
public class TemplateUpdateManager {
    private static final String TAG = "TemplateUpdateManager";

    private final Context context;
    private final RequestQueue requestQueue;
    private final String templateDir;

    public TemplateUpdateManager(Context context, RequestQueue requestQueue, String templateDir) {
        this.context = context;
        this.requestQueue = requestQueue;
        this.templateDir = templateDir;
    }

    /**
     * 模板文件的地址：已下载的模板目录中有该文件时用它，否则用assets中的同名模板
     */
    public static String resolveTemplateUri(String fileName) {
        String dir = StorageFactory.getStorage().getString(PreferenceKeys.SYNC_TEMPLATE_PATH, "");
        if (!TextUtils.isEmpty(dir) && new File(dir, fileName).exists()) {
            return "file://" + new File(dir, fileName).getPath();
        }
        return "file:///android_asset/" + fileName;
    }

    /**
     * 请求模板配置，data.form_data.version 比已下载的版本新时下载 data.form_data.url 的压缩包
     */
    public void checkTemplateUpdate() {
        String url = UrlConstants.FORM_URL + "id=android_template_config&"
                + CommonParams.buildRequestParams(true, true).toString();
        requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onConfig(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.error(TAG, "template config failed: " + error);
            }
        }));
    }

    void onConfig(String response) {
        final int version;
        String zipUrl;
        try {
            JSONObject formData = JSON.parseObject(response).getJSONObject("data").getJSONObject("form_data");
            version = formData.getIntValue("version");
            zipUrl = formData.getString("url");
        } catch (Exception e) {
            Logger2.error(TAG, "template config unreadable: " + e.getMessage());
            return;
        }
        int localVersion = StorageFactory.getStorage().getInt(PreferenceKeys.SYNC_TEMPLATE_VERSION, 0);
        if (version <= localVersion || TextUtils.isEmpty(zipUrl)) {
            return;
        }
        requestQueue.add(new ByteArrayRequest(Request.Method.GET, zipUrl, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] zip) {
                if (unzip(zip)) {
                    StorageFactory.getStorage().putString(PreferenceKeys.SYNC_TEMPLATE_PATH, templateDir);
                    StorageFactory.getStorage().putInt(PreferenceKeys.SYNC_TEMPLATE_VERSION, version);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.error(TAG, "template download failed: " + error);
            }
        }, null));
    }

    /**
     * 先解压到临时目录，全部解压完成后再替换模板目录，只取压缩包里的文件名，忽略其中的目录
     */
    boolean unzip(byte[] zip) {
        File dir = new File(templateDir);
        File staging = new File(templateDir + ".tmp");
        deleteDir(staging);
        if (!staging.mkdirs()) {
            return false;
        }
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                FileOutputStream out = new FileOutputStream(new File(staging, new File(entry.getName()).getName()));
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
            deleteDir(dir);
            return staging.renameTo(dir);
        } catch (IOException e) {
            Logger2.error(TAG, "template unzip failed: " + e.getMessage());
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}

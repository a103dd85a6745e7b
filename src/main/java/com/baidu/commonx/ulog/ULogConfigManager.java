/*
 * Fetches the upload settings from a remote form endpoint and hands them to UploadScheduler.
 * loadConfig needs a mounted SD card; it reads settings cached by an earlier run into the inner
 * Config2 fields and then always requests fresh ones. The response listener and the error listener
 * both call updateLocalConfig, which parses the reply, caches it and applies the settings to the
 * scheduler only when is_work_now is true and the app's version code is listed. The scheduler is
 * then started, unless parsing the reply threw.
 */
package com.baidu.commonx.ulog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.splash.splashimage.SplashFileUtils;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * ULOG 配置管理
 */
public class ULogConfigManager extends CommonParams {
    public static final String TAG = "ULogConfigManager";

    // 配置请求接口
    public static final String CONFIG_URL = UrlConstants.FORM_URL + "id=miti_slog_config&";

    private String configDir = AppConfig.PATCH_DIR; // sdcard 目录

    private String configJson;

    // 网络请求对象
    private NetworkDao requestClient = new NetworkDao();

    // 临时存储 context
    private Context context;

    /**
     * Holds the parsed settings in its own fields and uses the outer object's context, configJson
     * and requestClient.
     */
    private Config2 config = new Config2();

    public static final String SEPARATOR = ",";

    /**
     * The context is kept so updateLocalConfig can read the app version code later; without an SD
     * card nothing is read, requested or started.
     */
    public void loadConfig(Context context) {
        this.context = context;
        if (!SplashFileUtils.isSdCardMounted()) {
            Logger2.log("BPatchManager", " No SdCard! ");
            return;
        }

        if (!FileUtils2.exists(configDir)) {
            FileUtils2.mkdirs(configDir);
        }

        config.readLocalConfig();

    }

    class Config2 {

        @SuppressWarnings("unused")
        public void readLocalConfig() {
            // A null or empty cache skips parsing and keeps the current field values, which are
            // the defaults on first use.
            configJson = StorageFactory.getStorage().getString("slog_local_config", null);
            if (!TextUtils.isEmpty(configJson)) {
                JSONObject config;
                try {
                    config = JSON.parseObject(configJson);
                    // A comma list such as 120,121 becomes two entries; a missing or empty value
                    // keeps the previous list.
                    String version = config.getString(KEY_APP_VERSION_CODE);
                    if (!TextUtils.isEmpty(version)) {
                        // 解析有效的版本号 id
                        versionCodes = version.split(SEPARATOR);

                    }

                    // fastjson's getIntValue and getBooleanValue give 0 and false for missing
                    // keys, so a partial cache resets absent settings instead of keeping the
                    // defaults.
                    sendStrategy = config.getIntValue(KEY_SEND_STRATEGY);
                    timeInterval = config.getIntValue(KEY_TIME_INTERVAL);
                    sendDelayTime = config.getIntValue(KEY_SEND_DELAY_TIME);
                    maxRecordNum = config.getIntValue(KEY_MAX_RECORD_NUM);
                    workNow = config.getBooleanValue(KEY_IS_WORK_NOW);

                } catch (JSONException e) {
                    // A corrupt cache is cleared, and the config is still requested.
                    StorageFactory.getStorage().putString("slog_local_config", null);
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage(
                            "ULogConfigManager-readLocalConfig()", e.getMessage());
                }
            }
            // Goes through the outer config field, the instance loadConfig calls this on, so the
            // request is sent after every read, whether or not a cache was found.
            ULogConfigManager.this.config.requestConfig();
        }

        /**
         * An empty or null response, as on the error path, leaves formDataJson null, so nothing is
         * parsed or cached. A reply without form_data is handled the same way. A reply without a
         * data object throws on the lookup; the error is reported and the scheduler is not
         * started.
         */
        final void updateLocalConfig(String response) {
            try {
                boolean finalPatchLoad  = false;
                JSONObject formDataJson = null;
                if (!TextUtils.isEmpty(response)) {
                    JSONObject filter = JSON.parseObject(response);
                    JSONObject data = filter.getJSONObject("data");
                    formDataJson = data.getJSONObject("form_data");
                }

                if (formDataJson != null) {
                    String version = formDataJson.getString(KEY_APP_VERSION_CODE);
                    if (!TextUtils.isEmpty(version)) {
                        // 解析有效的版本号 id
                        versionCodes = version.split(SEPARATOR);
                    }
                    sendStrategy = formDataJson.getIntValue(KEY_SEND_STRATEGY);
                    timeInterval = formDataJson.getIntValue(KEY_TIME_INTERVAL);
                    sendDelayTime = formDataJson.getIntValue(KEY_SEND_DELAY_TIME);
                    maxRecordNum = formDataJson.getIntValue(KEY_MAX_RECORD_NUM);
                    workNow = formDataJson.getBooleanValue(KEY_IS_WORK_NOW);
                    // Persisted so the next readLocalConfig starts from this config.
                    StorageFactory.getStorage().putString("slog_local_config", formDataJson.toString());

                    // Example: with versionCodes {120,121}, a build whose version code is 121
                    // enables the settings and one with 122 does not.
                    String curVersion = String.valueOf(ScreenUtils.getVersionCode(context));
                    finalPatchLoad = isVersionSupported(curVersion);
                }

                // Both a true is_work_now and a listed version are needed; otherwise the scheduler
                // keeps its earlier values, which are its own defaults on a first start.
                if (workNow && finalPatchLoad) {
                    if (workNow) {
                        UploadScheduler.getInstance().setStrategy(sendStrategy);
                        UploadScheduler.getInstance().setIntervalMinutes(timeInterval);
                        UploadScheduler.getInstance().setDelaySeconds(sendDelayTime);
                        UploadScheduler.getInstance().setMaxRecordNum(maxRecordNum);
                    }
                } else {
                    Logger2.d(" updateLocalConfig is not work ... ");
                }

                // Runs whether or not the settings were applied; start() builds a new handler and
                // timer on each call.
                UploadScheduler.getInstance().start();

            } catch (Exception e) {
                ExceptionUploader.getInstance().uploadDetailMessage(
                        "ULogConfigManager-updateLocalConfig()", e.getMessage());
                e.printStackTrace();
            }
        }


        /**
         * The URL is CONFIG_URL followed by the common request parameters; the reply or error
         * arrives through the two listeners, and both end in updateLocalConfig.
         */
        public void requestConfig() {
            RequestParams requestParams = buildRequestParams(true, true);
            String url = CONFIG_URL + requestParams.toString();
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new ConfigResponseListener(this), new ConfigErrorListener(this));
            requestClient.getRequestQueue().add(request);
        }

        /**
         * Compares case-insensitively with each listed code, and entries are not trimmed, so a
         * list written as 120, 121 does not match 121. A null list, as before any config names
         * versions, supports no version.
         */
        public boolean isVersionSupported(String curVersionCode) {
            boolean patchLoad = false;

            if (versionCodes != null) {
                for (int i = 0; i < versionCodes.length; i++) {
                    if (curVersionCode.equalsIgnoreCase(versionCodes[i])) {
                        patchLoad = true;
                        break;
                    }
                }
            }
            return patchLoad;
        }

        /**
         * Defaults are used until a cached or fetched config overwrites them; timeInterval is read
         * by UploadScheduler as minutes and sendDelayTime as seconds.
         */
        public String[] versionCodes = null;
        public boolean workNow = true;

        public int sendStrategy = 0;
        public int timeInterval = 5;
        public int maxRecordNum = 10;
        public int sendDelayTime = 1;

        final static String KEY_APP_VERSION_CODE = "app_version_code";
        final static String KEY_TIME_INTERVAL = "time_interval";
        final static String KEY_SEND_STRATEGY = "sendLogStrategy";
        final static String KEY_MAX_RECORD_NUM = "max_record_num";
        final static String KEY_SEND_DELAY_TIME = "send_delay_time";
        final static String KEY_IS_WORK_NOW = "is_work_now";

    }
}

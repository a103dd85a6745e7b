/*
 * Downloads and applies a hot-fix patch file driven by a remote JSON config. loadApatch sets the
 * context, checks storage and reads the stored config, then queues a remote config request. The
 * response updates PatchConfig and calls loadOrDownloadPatch, which either starts a download or
 * hands the written file to PatchManager and loads it. Downloaded bytes go through PatchWriteTask,
 * which writes a uniquely named .apatch file and calls loadOrDownloadPatch again. The config
 * object, patchPath and pendingConfig are shared across these callbacks, so loadApatch must run
 * first to set the context they use.
 */
package com.baidu.k12edu.page.splash.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.baidu.bdhotfix.patch.PatchManager;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;
import com.baidu.commonx.util.ScreenUtils;
import com.baidu.k12edu.base.CommonParams;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.config.UrlConstants;
import com.baidu.k12edu.base.dao.network.NetworkDao;
import com.baidu.k12edu.base.dao.network.RequestParams;
import com.baidu.k12edu.page.splash.splashimage.ByteArrayRequest;
import com.baidu.k12edu.page.splash.splashimage.SplashFileUtils;
import com.baidu.k12edu.settings.StorageFactory;
import com.baidu.zuowen.common.utils.ChannelManager;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class BPatchManager extends CommonParams {

    /**
     * Form config id for the patch; fetchRemoteConfig appends the common request params after the
     * trailing ampersand.
     */
    public static final String PATCH_CONFIG_URL = UrlConstants.FORM_URL + "id=miti_android_patch&";
    public static final String TAG = "BPatchManager";
    /**
     * Set by loadApatch and read by the channel check and patch loading; null until then.
     */
    private Context context;
    private ByteArrayRequest patchRequest;
    /**
     * Replaced by a new instance on each patch download; the config request uses whichever
     * instance is current.
     */
    private NetworkDao networkDao = new NetworkDao();

    private String patchDir = AppConfig.PATCH_DIR;
    /**
     * Path of the file last written by PatchWriteTask in this instance. When nothing was written
     * it stays null and only loadPatch runs.
     */
    private String patchPath;
    /**
     * Raw stored config text as last read by loadLocalConfig.
     */
    private String localConfig;
    /**
     * Holds the form_data JSON while a patch downloads. It is persisted only after the file is
     * written, so a failed download leaves the older stored version, and the next run sees the
     * newer remote version as new again.
     */
    private String pendingConfig;
    private PatchConfig config = new PatchConfig();

    /**
     * With no mounted SD card it returns before any config is read or requested; otherwise it
     * makes sure the patch directory exists and starts the config chain.
     */
    public void loadApatch(Context context) {
        this.context = context;
        if (!SplashFileUtils.isSdCardMounted()) {
            Logger2.log(TAG, " No SdCard! ");
            return;
        }

        if (!FileUtils2.exists(patchDir)) {
            FileUtils2.createDir(patchDir);
        }
        config.loadLocalConfig();
    }

    /**
     * Returns false only when the device id equals an entry of the comma-separated list, and an
     * empty list allows every device. Entries are not trimmed, so with "a, b" a device "b" does
     * not match. Example: list "x,y" and device "y" give false; list "x" and device "y" give true.
     */
    private boolean isNotBlacklisted(String blackList) {
        if (!TextUtils.isEmpty(blackList)) {
            String deviceId = ScreenUtils.getDeviceId();
            if (blackList.contains(",")) {
                String[] split = StringUtils.split(blackList, ",");
                if (split != null) {
                    for (String id : split) {
                        if (id.equals(deviceId)) {
                            return false;
                        }
                    }
                }
            } else {
                return !blackList.equals(deviceId);
            }
        }

        return true;
    }

    /**
     * Same shape as the blacklist check with the result inverted. An empty list allows any
     * channel; otherwise the current channel id must equal one entry. Example: "c1,c2" with
     * channel "c2" gives true, while with "c3" the loop finds nothing and falls through to false.
     */
    private boolean isChannelAllowed(String channelIds) {
        if (!TextUtils.isEmpty(channelIds)) {
            String channelId = ChannelManager.getInstance(context).getChannelId();
            if (channelIds.contains(",")) {
                String[] split = StringUtils.split(channelIds, ",");
                if (split != null) {
                    for (String id : split) {
                        if (id.equals(channelId)) {
                            return true;
                        }
                    }
                }
            } else {
                return channelIds.equals(channelId);
            }
            return false;
        }
        return true;
    }

    /**
     * Called after each remote config update and after each written patch. It first makes sure the
     * patch directory exists; if a plain file sits at that path, the file is deleted and the call
     * ends without patching.
     */
    final void loadOrDownloadPatch() {
        File dir = new File(patchDir);
        if (!dir.exists() && ! dir.mkdirs()) {
            Logger2.log(TAG, "patch dir create error.");
            return;
        }
        if (!dir.isDirectory()) {
            dir.delete();
            return;
        }
        // All four gates must pass: the device is not blacklisted, the channel is allowed, the
        // configured app version code equals the installed one, and the config is marked to work
        // now. appVersionCode comes only from the remote config, never from the stored copy.
        if (isNotBlacklisted(config.blackList) && isChannelAllowed(config.channelIds)  &&
                (config.appVersionCode == ScreenUtils.getVersionCode(context)) && config.workNow) {
            if (config.needDownload) {
                // Cleared before the request, so the call made after the file is written takes the
                // load branch instead of downloading again.
                config.needDownload = false;
                if (AppConfig.initialized) {
                    Toast.makeText(context, "开始下载 patch file ", Toast.LENGTH_SHORT).show();
                }

                downLoadPatchFile(config.url);
            } else {
                if (AppConfig.initialized) {
                    Toast.makeText(context, "  patch file 下载 好了", Toast.LENGTH_SHORT).show();
                }
                PatchManager manager = new PatchManager(context);
                manager.init(String.valueOf(ScreenUtils.getVersionCode(context)));

                // load patch
                try {
                    if (!TextUtils.isEmpty(patchPath)) {
                        manager.addPatch(patchPath);
                    }
                    manager.loadPatch();
                } catch (Exception e) {
                    Logger2.log(TAG, "" + e);
                    ExceptionUploader.getInstance().uploadDetailMessage(TAG +
                            "-loadPatchFile()", e.getMessage());
                }
                if (AppConfig.initialized) {
                    Toast.makeText(context, "patch file 加载完毕", Toast.LENGTH_SHORT).show();
                }

            }


        }
    }

    // Download the patch
    public void downLoadPatchFile(String url) {

        // A null or empty url from the config means nothing is requested.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        networkDao = new NetworkDao();
        // The bytes go to PatchDataListener, which starts PatchWriteTask, and failures go to
        // PatchErrorListener.
        patchRequest = new ByteArrayRequest(Request.Method.GET, url,
                new PatchDataListener(this),
                new PatchErrorListener(this), null);
        networkDao.getRequestQueue().add(patchRequest);
    }

    /**
     * Writes the downloaded bytes off the main thread, then continues the patch chain through
     * onPostExecute on the main thread.
     */
    class PatchWriteTask extends AsyncTask<byte[], Integer, Boolean> {
        @Override
        protected Boolean doInBackground(byte[]... bytes) {
            // storage to disk
            if (null != bytes[0]) {
                InputStream inputStream;
                BufferedOutputStream outputStream = null;
                try {
                    inputStream = new ByteArrayInputStream(bytes[0]);
                    // A random UUID name means each download makes a new file. patchPath is set
                    // before writing, so it points at the new path even if the write then fails.
                    patchPath = patchDir + File.separator
                            + UUID.randomUUID()
                            + ".apatch";
                    File patch = new File(patchPath);
                    outputStream = new BufferedOutputStream(
                            new FileOutputStream(patch));
                    byte[] buffer = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks; a 2500-byte patch takes three reads of 1024,
                    // 1024 and 452 bytes.
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();
                    return  true;
                } catch (IOException e) {
                    // After an IO error the exception is uploaded and false is returned, so
                    // onPatchWritten neither commits the config nor loads.
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage(TAG +
                            "-doInBackground()", e.getMessage());
                } finally {
                    // Also runs after a successful write, closing the stream a second time; close
                    // errors are ignored.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

            }
            // Reached for a null byte array or after an IO error.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onPatchWritten(result);
        }

        /**
         * On success it stores the held form_data as the config before calling loadOrDownloadPatch
         * again, which now takes the load branch because needDownload was cleared.
         */
        protected void onPatchWritten(Boolean written) {
            if (written) {
                if (pendingConfig != null) {
                    StorageFactory.getStorage().putString("patch_local_config", pendingConfig);
                    pendingConfig = null;
                }
                loadOrDownloadPatch();
            }
        }
    }

    /**
     * In-memory patch config: loadLocalConfig fills it from storage, updateLocalConfig fills it
     * from the server response, and loadOrDownloadPatch reads it.
     */
    class PatchConfig {
        /**
         * These keys are shared by the stored config and the server's form_data object, so the
         * stored copy is read back with the same names.
         */
        static final String KEY_VERSION = "version";
        static final String KEY_APP_VERSION_CODE = "app_version_code";
        static final String KEY_URL = "url";
        static final String KEY_END_TIME = "endTime";
        static final String KEY_START_TIME = "startTime";
        static final String KEY_CHANNEL_IDS = "channel_Ids";
        static final String KEY_BLACK_LIST = "black_list";
        static final String KEY_IS_WORK_NOW = "is_work_now";

        // enclosing manager, reached by the response listeners
        final BPatchManager owner = BPatchManager.this;

        /**
         * Set only from the remote config and compared with the installed version code.
         */
        public int appVersionCode = 0;

        /**
         * Version of the stored patch. A remote version must exceed it to trigger a download, and
         * it stays 0 when nothing is stored.
         */
        public int version;
        public String url = "";

        /**
         * Unix seconds taken when the object is built. currentTime is never refreshed, so the
         * window check in updateLocalConfig uses construction time.
         */
        public long endTime = System.currentTimeMillis() / 1000;
        public long startTime = System.currentTimeMillis() / 1000;
        public long currentTime = System.currentTimeMillis() / 1000;

        public String channelIds = "";
        public String blackList = "";

        /**
         * Set by updateLocalConfig and cleared by loadOrDownloadPatch just before it starts a
         * download.
         */
        public boolean needDownload = false;
        public boolean workNow = true;

        /**
         * A stored copy that fails to parse is erased and reported, leaving the field defaults,
         * and the remote fetch follows either way. Only version, times, url and workNow are
         * restored; the lists and appVersionCode wait for the server.
         */
        public void loadLocalConfig() {
            localConfig = StorageFactory.getStorage()
                    .getString("patch_local_config", null);
            if (!TextUtils.isEmpty(localConfig)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(localConfig);
                    version = jsonObject.getIntValue(KEY_VERSION);
                    endTime = jsonObject.getLongValue(KEY_END_TIME);
                    startTime = jsonObject.getLongValue(KEY_START_TIME);
                    url = jsonObject.getString(KEY_URL);
                    workNow = jsonObject.getBooleanValue(KEY_IS_WORK_NOW);
                } catch (JSONException e) {
                    StorageFactory.getStorage().putString("patch_local_config", null);
                    e.printStackTrace();
                    ExceptionUploader.getInstance().uploadDetailMessage(TAG +
                            "-readLocalConfig()", e.getMessage());
                }
            }

            fetchRemoteConfig();
        }

        final void updateLocalConfig(String configString) {
            try {
                // Only data.form_data is used; a missing level throws inside the try and is
                // reported together with the raw response.
                final JSONObject config = JSON.parseObject(configString)
                        .getJSONObject("data")
                        .getJSONObject("form_data");
                appVersionCode = config.getIntValue(KEY_APP_VERSION_CODE);

                int ver = config.getIntValue(KEY_VERSION);
                long start = config.getLongValue(KEY_START_TIME);
                long end = config.getLongValue(KEY_END_TIME);
                String patchUrl = config.getString(KEY_URL);

                // The gating fields are overwritten at once, whether or not a download follows.
                blackList = config.getString(KEY_BLACK_LIST);
                channelIds = config.getString(KEY_CHANNEL_IDS);
                workNow = config.getBooleanValue(KEY_IS_WORK_NOW);

                // BPatchManager.this.config is this same object, so the lists just parsed are the
                // ones checked. Example: stored version 3, remote version 4, start 100, end 200
                // and currentTime 150 pass; currentTime 250, or remote version 3, do not.
                if (ver > version && isChannelAllowed(BPatchManager.this.config.channelIds)
                        && isNotBlacklisted(BPatchManager.this.config.blackList)
                        && currentTime >= start && currentTime <= end) {
                    // Once set, it stays true until loadOrDownloadPatch clears it.
                    needDownload = true;
                }
                // The url is taken even when no download is due.
                url = patchUrl;
                if (needDownload) {
                    // Held back until the file is written. Without a download, the new form_data
                    // replaces the stored config right away.
                    pendingConfig = config.toString();
                } else {
                    StorageFactory.getStorage().putString("patch_local_config", config.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUploader.getInstance().uploadDetailMessage(TAG +
                        "-updateLocalConfig()", e.getMessage(), configString);
            }
        }

        public void fetchRemoteConfig() {
            RequestParams params = CommonParams.buildRequestParams(true, true);
            // This local url shadows the field of the same name, which keeps the patch download
            // url.
            String url = PATCH_CONFIG_URL + params.toString();
            // Success goes to PatchConfigListener, which updates this config and then calls
            // loadOrDownloadPatch.
            StringRequest request = new StringRequest(Request.Method.GET, url,
                    new PatchConfigListener(this),
                    new PatchConfigErrorListener(this));
            networkDao.getRequestQueue().add(request);
        }
    }
}

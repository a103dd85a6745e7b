/*
 * Loads splash images from a local cache folder and refreshes them from a remote config.
 * loadSplashImage builds a SplashImageState that reads the config stored in preferences, decodes
 * the cached files if that config's time window covers the construction time, reports them to the
 * listener, then requests the remote config with Volley. The config response goes to
 * ConfigParseTask, which calls saveConfig when nothing is cached, or when the remote version or
 * refresh version is higher and its start time has passed. saveConfig empties the folder, queues
 * one ByteArrayRequest per image URL and stores the new config; each download is written to the
 * folder by ImageSaveTask, so new images show up on a later launch.
 */
package com.baidu.k12edu.page.splash.splashimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.splash.listener.ISplashGetImageListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 负责启动图的加载/下载逻辑
 *
 */
public class SplashImageLoader {
    private final Context context;


    /**
     * Holds only the most recently queued download; each downloadImage call overwrites it.
     */
    private ByteArrayRequest currentRequest = null;

    private final ISplashGetImageListener listener;

    /**
     * Address of the remote splash config, requested by notifyAndFetch.
     */
    private String url;
    private final RequestQueue requestQueue;

    /**
     * Folder of cached splash files; it should hold only files of the current config, since
     * loadImages compares the file count with the URL count.
     */
    private final String cacheDir;
    /**
     * Read from preferences once at construction; later saveConfig calls update preferences but
     * not this field, so this loader keeps the old value for its emptiness check.
     */
    private final String cachedConfig;

    private final String prefsName;
    private final String configKey = "splash_image_config";

    /**
     * Construction time in milliseconds, used as the current moment for the start and end window
     * and for the remote start-time check.
     */
    private long lastCheckTime;

    /**
     * Reads the cached config from the named preferences and records the current time; both stay
     * fixed for this loader.
     */
    public SplashImageLoader(Context context, RequestQueue requestQueue, String url, String cacheDir, String prefsName, ISplashGetImageListener listener) {
        this.context = context;
        this.url = url;
        this.requestQueue = requestQueue;
        this.cacheDir = cacheDir;
        this.prefsName = prefsName;
        this.cachedConfig = PrefsHelper.getInstance(context, prefsName).getString(configKey, null);
        this.listener = listener;
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * If the window service lookup fails the metrics stay zeroed, so callers then see a width of
     * 0.
     */
    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = null;
        try {
            wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }

    /**
     * Does nothing without mounted external storage. The steps must run in this order:
     * restoreCache fills the fields loadImages reads, and notifyAndFetch reports what loadImages
     * collected before asking for the new config.
     */
    public void loadSplashImage() {
        if (!SplashFileUtils.isSdCardMounted()) {
            Logger2.log("SplashImage", "No SdCard!");
            return;
        }
        // The result of createDirectory is not checked; if the folder still does not exist,
        // listFiles later returns null and loadImages takes the rebuild path.
        if (!SplashFileUtils.isExistingDirectory(new File(cacheDir))) {
            SplashFileUtils.createDirectory(cacheDir);
        }

        SplashImageState state = new SplashImageState();
        state.restoreCache();
        state.loadImages();
        state.notifyAndFetch();
    }

    /**
     * Per-load state: the fields decoded from the cached config plus the bitmaps or GIFs built
     * from the cache folder. The config callbacks keep this object so ConfigParseTask gets the
     * cached version numbers.
     */
    class SplashImageState {
        // 外部类引用，供回调使用
        final SplashImageLoader loader = SplashImageLoader.this;
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        ArrayList<GifDrawable> gifs = new ArrayList<GifDrawable>();
        /**
         * Set only when the cached config's window contains lastCheckTime; loadImages does nothing
         * otherwise.
         */
        private boolean valid = false;
        private long startTime;
        private long endTime;
        private int durationTime;
        /**
         * 0 and 1 select still images and 2 selects GIFs in loadImages; notifyAndFetch reports
         * only 1 and 2.
         */
        private int fileType;
        private String jumpUrl;
        private JSONArray imgUrls;
        int version;
        /**
         * Stays 0 when the cached config has no refresh_version key, so any positive remote
         * refresh_version counts as newer.
         */
        int refreshVersion = 0;

        /**
         * With no cached config every field keeps its default, valid stays false and onPrepared is
         * not called.
         */
        public void restoreCache() {
            if (!TextUtils.isEmpty(cachedConfig)) {
                try {
                    final JSONObject configInfo = JSON.parseObject(cachedConfig);
                    version = configInfo.getIntValue("version");
                    if (configInfo.containsKey("refresh_version")) {
                        refreshVersion = configInfo.getIntValue("refresh_version");
                    }
                    endTime = configInfo.getLongValue("endTime");
                    startTime = configInfo.getLongValue("startTime");
                    durationTime = configInfo.getIntValue("durationTime");
                    fileType = configInfo.getIntValue("fileType");
                    imgUrls = configInfo.getJSONArray("imgUrls");
                    jumpUrl = configInfo.getString("jumpUrl");
                } catch (JSONException e) {
                    // A malformed cached config is erased so the next launch treats the cache as
                    // empty.
                    PrefsHelper.getInstance(context, prefsName).putString(configKey, null);
                    e.printStackTrace();
                    return;
                }
                // Both bounds are exclusive: with startTime 1000 and endTime 5000, lastCheckTime
                // 3000 is valid while 5000 is not.
                if (lastCheckTime < endTime && startTime < lastCheckTime) {
                    valid = true;
                    listener.onPrepared();
                }
            }
        }

        /**
         * Returns true once the cached files were read. If the number of matching files differs
         * from the number of URLs, it runs saveConfig to clear the folder and download again, and
         * returns false with empty lists.
         */
        public Boolean loadImages() {
            if (valid == false) {
                return false;
            }
            if (imgUrls != null) {
                switch (fileType) {
                    case 0:
                        // 跟1的处理一样
                    case 1: {
                        ArrayList<File> imageFiles = SplashFileUtils.listFiles(cacheDir, imageFilter);
                        // Example: the config lists 3 URLs but a failed download left only 2
                        // non-GIF files, so the sizes differ and the folder is rebuilt.
                        if (imageFiles == null || imageFiles.size() != imgUrls.size()) {
                            saveConfig(version, refreshVersion, startTime, endTime, durationTime, fileType, imgUrls, jumpUrl);
                            return false;
                        }
                        // Files are taken in listing order, not URL order; decodeFile returns null
                        // for an unreadable image, and that null is still added.
                        for (int i = 0; i < imageFiles.size(); i++) {
                            // A file removed since the listing stops the loop, leaving the list
                            // shorter than the file count.
                            if (!imageFiles.get(i).exists()) {
                                break;
                            }
                            Bitmap bm = BitmapFactory.decodeFile(imageFiles.get(i).getPath());
                            bitmaps.add(bm);

                        }
                        return true;
                    }
                    case 2: {
                        ArrayList<File> gifFiles = SplashFileUtils.listFiles(cacheDir, gifFilter);
                        if (gifFiles == null || gifFiles.size() != imgUrls.size()) {
                            saveConfig(version, refreshVersion, startTime, endTime, durationTime, fileType, imgUrls, jumpUrl);
                            return false;
                        }
                        for (int i = 0; i < gifFiles.size(); i++) {
                            if (!gifFiles.get(i).exists()) break;
                            InputStream is = null;
                            // 初始化InputStream
                            try {
                                is = new BufferedInputStream(new FileInputStream(gifFiles.get(i)), 16384);
                                // BufferedInputStream supports mark; the mark covers the first
                                // 16384 bytes, matching the buffer size.
                                is.mark(16384);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                // The stream stays open while the drawable uses it; it is closed
                                // here only when decoding throws.
                                final GifDrawable gif = new GifDrawable(is);
                                gifs.add(gif);
                            } catch (IOException e) {
                                e.printStackTrace();
                                closeQuietly(is);
                            }
                        }
                        return true;
                    }
                    default:
                        break;
                }
                return false;
            }
            return false;
        }

        /**
         * Reports the cached media even when loadImages returned false, in which case the lists
         * are empty; fileType 0 gets no callback. The config request is queued on every call,
         * whatever the cache state.
         */
        public void notifyAndFetch() {
            switch (fileType) {
                case 1: {
                    listener.onBitmapsLoaded(bitmaps, jumpUrl, durationTime);
                    break;
                }
                case 2: {
                    listener.onGifsLoaded(gifs, jumpUrl, durationTime);
                    break;
                }
            }
            // The listeners keep this state so the response can be compared with the cached
            // version numbers.
            StringRequest configRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new ConfigResponseListener(this), new ConfigErrorListener(this));
            requestQueue.add(configRequest);
        }
    }

    /**
     * Clears cacheDir, queues one download per URL, then stores the config. Downloads finish
     * asynchronously, so the config is stored before its files exist.
     */
    private void saveConfig(int version, int refreshVersion, long startTime, long endTime, int durationTime, int fileType, JSONArray imgUrls, String jumpUrl) {
        // Clearing first removes files of the old config, so the count check in loadImages sees
        // only the new downloads.
        SplashFileUtils.clearDirectory(cacheDir);
        try {
            // A URL that fails to download leaves the folder short, so the next loadImages sees a
            // size mismatch and repeats this.
            for (int i = 0; i < imgUrls.size(); i++) {
                String url = imgUrls.getString(i);
                downloadImage(url);
            }
            JSONObject obj = new JSONObject();
            obj.put("version", version);
            obj.put("refresh_version", refreshVersion);
            obj.put("startTime", startTime);
            obj.put("endTime", endTime);
            obj.put("fileType", fileType);
            obj.put("imgUrls", imgUrls);
            obj.put("durationTime", durationTime);
            obj.put("jumpUrl", jumpUrl);

            // These keys match the ones restoreCache reads.
            PrefsHelper.getInstance(context, prefsName).putString(configKey, obj.toString());
        } catch (JSONException e) {
            // A build failure erases the stored config, so the next launch starts with no cache.
            PrefsHelper.getInstance(context, prefsName).putString(configKey, null);
            e.printStackTrace();
        }
    }

    /**
     * No params are passed, so the GET carries none; success goes to ImageDownloadListener, which
     * names and saves the file.
     */
    private void downloadImage(String url) {
        currentRequest = new ByteArrayRequest(
                com.android.volley.Request.Method.GET, url,
                new ImageDownloadListener(this, url),
                new ImageDownloadErrorListener(this, url), null);
        requestQueue.add(currentRequest);
    }

    /**
     * Writes one downloaded body into cacheDir in the background under the name derived from its
     * URL; FileOutputStream replaces a file with the same name.
     */
    class ImageSaveTask extends AsyncTask<byte[], Integer, Boolean> {

        private String fileName;

        public ImageSaveTask(String fileName) {
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(byte[]... input) {
            return saveFile(input);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onSaveResult(result);
        }

        /**
         * Returns false and removes the partial file when the write fails; a null body writes
         * nothing.
         */
        protected Boolean saveFile(byte[]... input) {
            try {
                BufferedOutputStream bo = null;
                BufferedInputStream bi = null;
                if (input[0] != null) {
                    try {
                        bi = new BufferedInputStream(new ByteArrayInputStream(input[0]));
                        File file = new File(cacheDir, fileName);

                        bo = new BufferedOutputStream(new FileOutputStream(file));
                        // Copies in 1024-byte chunks; read returns how many bytes it filled, so a
                        // 2500-byte body is written as 1024, 1024 and 452.
                        byte[] by = new byte[1024]; // 小于1024byte
                        int rd = -1;
                        while ((rd = bi.read(by)) != -1) {
                            bo.write(by, 0, rd);
                        }
                        bo.flush();
                        bo.close();
                        bi.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeQuietly(bo);
                        closeQuietly(bi);
                        new File(cacheDir, fileName).delete();
                        return false;
                    }
                }
            } catch (Exception e) {
                // Any other exception is only printed and the method still returns true.
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Receives the save result on the main thread and takes no action here.
         */
        protected void onSaveResult(Boolean result) {

        }

    }

    /**
     * Parses the remote config in the background and decides whether to replace the cache;
     * localVersion and localRefreshVersion are the cached values to compare against.
     */
    class ConfigParseTask extends AsyncTask<String, Integer, Boolean> {

        private int localVersion;
        private int localRefreshVersion;

        public ConfigParseTask(int localVersion, int localRefreshVersion) {
            this.localVersion = localVersion;
            this.localRefreshVersion = localRefreshVersion;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return parseConfig(params);
        }

        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

        protected Boolean parseConfig(String... params) {
            // These defaults remain for anything not parsed; imgUrls is read last, so an exception
            // anywhere in the block leaves it null and stops any save.
            int version = 0;
            long startTime = 0;
            long endTime = 0;
            int durationTime = 0;
            int fileType = 0;
            String jumpUrl = null;
            int refreshVersion = 0;
            JSONArray imgUrls = null;
            try {
                JSONObject root = JSON.parseObject(params[0]);
                JSONObject data = root.getJSONObject("data");
                JSONObject formData = data.getJSONObject("form_data");
                version = formData.getIntValue("version");
                refreshVersion = formData.getIntValue("refresh_version");
                String startTimeStr = formData.getString("startTime");
                String endTimeStr = formData.getString("endTime");
                // Expects year-month-day, a literal T, then hours and minutes, read in the
                // device's default time zone; a missing time string throws outside these
                // ParseException handlers, so the outer catch skips the rest.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                try {
                    startTime = sdf.parse(startTimeStr).getTime();
                    try {
                        endTime = sdf.parse(endTimeStr).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // An unparsable end time becomes 0 while the start time stays, which makes
                        // the window empty on the next restoreCache.
                        endTime = 0;
                    }
                } catch (ParseException e) {
                    // 开始时间无法解析时不再解析结束时间
                    e.printStackTrace();
                    startTime = 0;
                    endTime = 0;
                }
                durationTime = formData.getIntValue("durationTime");
                fileType = formData.getIntValue("fileType");
                jumpUrl = formData.getString("jumpUrl");
                // The key depends on screen width; see pickImageUrlsKey.
                imgUrls = formData.getJSONArray(pickImageUrlsKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no cached config any parsed URL list is saved, whatever its version or start
            // time; otherwise a higher version or refresh version is needed and the start time
            // must be before lastCheckTime, while the end time is not checked. Example: cached
            // version 3, refresh 0; remote version 3, refresh 1, started before now, so it is
            // saved, whereas a remote version 4 not yet started waits for a later launch.
            if (TextUtils.isEmpty(cachedConfig) && imgUrls != null) {
                saveConfig(version, refreshVersion, startTime, endTime, durationTime, fileType, imgUrls, jumpUrl);
            } else if ((version > localVersion
                    || refreshVersion > localRefreshVersion)
                    && startTime < lastCheckTime
                    && imgUrls != null) {
                saveConfig(version, refreshVersion, startTime, endTime, durationTime, fileType, imgUrls, jumpUrl);
            }
            return true;
        }

    }

    /**
     * Accepts every name not ending in .gif, so file types 0 and 1 treat all other files in the
     * folder as images.
     */
    private FileFilter imageFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return !file.getName().endsWith(".gif");
        }
    };

    /**
     * The complement of imageFilter, used for file type 2.
     */
    private FileFilter gifFilter = new GifFileFilter(this);

    /**
     * A null stream is ignored and close failures are only printed, so cleanup never throws.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Width in pixels picks the set: below 720 small, 720 to 1079 mid, 1080 and up large. Example:
     * 1080 gives largeImgUrls, and 0 from failed metrics gives smallImgUrls.
     */
    private String pickImageUrlsKey() {

        int width = getDisplayMetrics(context).widthPixels;
        if (width < 720) {
            return "smallImgUrls";
        } else if (width < 1080){
            return "midImgUrls";
        } else {
            return "largeImgUrls";
        }
    }
}

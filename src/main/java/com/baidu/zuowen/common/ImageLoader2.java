package com.baidu.zuowen.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.baidu.zuowen.base.task.ImageTaskManager;
import com.baidu.zuowen.common.async.LoadTask;
import com.baidu.zuowen.common.bitmap.BitmapDisplayOptions;
import com.baidu.zuowen.common.bitmap.callback.AnimatedDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapDisplayer;
import com.baidu.zuowen.common.bitmap.callback.BitmapLoadFrom;
import com.baidu.zuowen.common.bitmap.download.StreamDownloader;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images of the community screens off the main thread (http, "file://", absolute paths and
 * "assets/" names), keeps the last ones in memory and hands them to a BitmapDisplayer on the main
 * thread. A view that was given another uri meanwhile (a recycled list row) cancels its earlier load,
 * and loads wait while the task manager is paused (a list in flight, PauseOnScrollListener).
 */
public class ImageLoader2 {

    private static ImageLoader2 instance;

    private final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(40);
    private final Map<View, LoadTask<?>> wanted = new WeakHashMap<View, LoadTask<?>>();
    private final ImageTaskManager taskManager = new ImageTaskManager();
    private final StreamDownloader downloader = new StreamDownloader();

    private ImageLoader2(Context context) {
        this.context = context.getApplicationContext();
        downloader.setContext(this.context);
    }

    public ImageTaskManager getTaskManager() {
        return taskManager;
    }

    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context);
        }
        return instance;
    }

    public void displayImage(View view, String uri, BitmapDisplayOptions options) {
        displayImage(view, uri, options, new AnimatedDisplayer<View>());
    }

    public void display(View view, String uri, BitmapDisplayOptions options) {
        displayImage(view, uri, options);
    }

    public void displayImage(View view, String uri, BitmapDisplayer<View> displayer) {
        displayImage(view, uri, new BitmapDisplayOptions(), displayer);
    }

    public void loadImage(ImageView view, String uri, BitmapDisplayer<View> displayer) {
        displayImage(view, uri, displayer);
    }

    /**
     * An empty uri shows the options' failure drawable at once; a failed load calls onLoadFailed,
     * then onLoadedDrawable with that drawable.
     */
    public <T extends View> void displayImage(final T view, final String uri, final BitmapDisplayOptions options,
            final BitmapDisplayer<T> displayer) {
        final LoadTask<T> task = new LoadTask<T>(view) {
            @Override
            public void updateProgress(final long total, final long current) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        displayer.onLoadProgress(view, uri, options, total, current);
                    }
                });
            }
        };
        LoadTask<?> previous = wanted.put(view, task);
        if (previous != null) {
            previous.cancel();
        }
        displayer.onLoadStarted(view, uri, options);
        if (TextUtils.isEmpty(uri)) {
            displayer.onLoadedDrawable(view, uri, options.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            displayer.onLoaded(view, uri, cached, options, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    taskManager.waitWhilePaused();
                } catch (InterruptedException e) {
                    return;
                }
                final Bitmap bitmap = task.isCancelled() ? null : decode(uri, options.isAutoRotation(), task);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (wanted.get(view) != task) {
                            return;
                        }
                        if (bitmap != null) {
                            memoryCache.put(uri, bitmap);
                            displayer.onLoaded(view, uri, bitmap, options, BitmapLoadFrom.URI);
                        } else {
                            displayer.onLoadFailed(view, uri, options);
                            displayer.onLoadedDrawable(view, uri, options.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(String uri, boolean autoRotation, LoadTask<?> task) {
        try {
            String path = uri.startsWith("file://") ? uri.substring(7) : uri.startsWith("/") ? uri : null;
            if (path != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                return bitmap != null && autoRotation ? upright(bitmap, path) : bitmap;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (downloader.download(uri, out, task) < 0) {
                return null;
            }
            byte[] bytes = out.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap upright(Bitmap bitmap, String path) throws Exception {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the share SDK's image manager (see README). Loads an image from a content, file
 * or http(s) Uri on a worker thread, scaled down to at most the set number of pixels, keeps the
 * last ones in a memory cache of the set size, and hands the bitmap (or null) to the listener on
 * the main thread.
 */
public class ImageManager {
    private static ImageManager instance;

    private int maxNumOfPixels = -1;
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /** Drops the shared instance with its cache and limits. */
    public static synchronized void clean() {
        instance = null;
    }

    public void setMaxNumOfPixels(int pixels) {
        maxNumOfPixels = pixels;
    }

    public void setMaxMemCacheSize(int count) {
        cache = new LruCache<String, Bitmap>(Math.max(1, count));
    }

    public void loadImage(final Context context, final Uri uri, final AsyncImageLoader.IAsyncImageLoaderListener listener) {
        final String key = String.valueOf(uri);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            listener.onComplete(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = uri == null ? null : decode(context, uri);
                if (bitmap != null) {
                    cache.put(key, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeStream(context, uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (maxNumOfPixels > 0) {
                while ((long) (bounds.outWidth / options.inSampleSize) * (bounds.outHeight / options.inSampleSize) > maxNumOfPixels) {
                    options.inSampleSize *= 2;
                }
            }
            return decodeStream(context, uri, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        String scheme = uri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}

/*
 * Process-wide image loading front end built on Volley. The singleton owns one request queue with
 * a disk cache directory, an LRU memory cache of bitmaps sized for the device, and a
 * BitmapImageLoader that joins the two. loadImage either reports results to a ResultCallback
 * through ImageRequestListener or binds them to an ImageView through ImageViewListener, which
 * shows the default, error or loaded image. An optional BitmapProcessor runs in a BitmapWorkerTask
 * off the UI thread, and setImageWithFade puts the final drawable on screen with or without a
 * fade.
 */
package com.baidu.k12edu.base.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.base.cache.LruMemoryCache;
import com.baidu.commonx.util.DeviceUtil;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.EducationApplication;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.dao.network.RequestQueueFactory;
import com.baidu.k12edu.base.image.processor.BitmapProcessor;

import java.lang.ref.WeakReference;

/**
 * image loader
 */
public class ImageLoadHelper {
    private static final String TAG = "ImageLoadHelper";

    /** 内存缓存的最大字节数 **/
    private static final int CACHE_SIZE = DeviceUtil.isHighEndDevice() ? 10 * 1024 * 1024 : 5 * 1024 * 1024;

    /** 定义动画的时间 **/
    private static final int FADE_DURATION = 500;

    /** 是否采用渐变的方式设置图片 **/
    private boolean fadeIn = true;

    /** volley request queue **/
    private RequestQueue requestQueue;

    /** volley image loader **/
    private ImageLoader imageLoader;

    /** bitmap memory cache **/
    private BitmapMemoryCache memoryCache;

    private static ImageLoadHelper instance;

    /**
     * View tag slot that holds the url most recently requested for an ImageView; ImageViewListener
     * reads the same id to drop responses that no longer match.
     */
    private static final int TAG_KEY = R.id.image_tag_key;

    /**
     * 设置是否使用fadein的渐变动画
     */
    public void setmIsFadeIn(boolean isFadeIn) {
        // The flag is copied into each listener when a load starts, so a change affects only loads
        // started afterwards.
        this.fadeIn = isFadeIn;
    }

    /**
     * 获得单例
     */
    public static ImageLoadHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building a separate queue and cache.
        if (instance == null) {
            synchronized (ImageLoadHelper.class) {
                if (instance == null) {
                    instance = new ImageLoadHelper();
                }
            }
        }
        return instance;
    }

    private ImageLoadHelper() {
        requestQueue = RequestQueueFactory.createRequestQueue(EducationApplication.getInstance(), AppConfig.VLCACHE_DIR);
        memoryCache = new BitmapMemoryCache();
        // The loader reads and writes memoryCache, so clearMemoryCache changes what later loads
        // find in memory.
        imageLoader = new BitmapImageLoader(requestQueue, memoryCache);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     */
    public ImageLoader.ImageContainer loadImage(String url, int maxWidth, int maxHeight,
                                    ResultCallback callback) {

        // Results go to callback: code 0 with the bitmap on success, or code -1 with the
        // VolleyError on failure.
        return imageLoader.get(url, new ImageRequestListener(this, callback),
                maxWidth, maxHeight);
    }


    /**
     * Same as the processor overload with a null processor, so the decoded bitmap is shown as it
     * is.
     */
    public ImageLoader.ImageContainer loadImage(String url, final ImageView imageView,
                                    int maxWidth, int maxHeight, int defaultResId, int errorResId) {
        return loadImage(url, imageView, null, maxWidth, maxHeight, defaultResId, errorResId);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param imageView 加载ImageView
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     */
    public ImageLoader.ImageContainer loadImage(String url, final ImageView imageView, BitmapProcessor bitmapProcessor,
                                    int maxWidth, int maxHeight, int defaultResId, int errorResId) {
        // The tag must be set before get(): for a bitmap already in memory, Volley calls the
        // listener straight from inside get, and the listener compares its url with this tag.
        imageView.setTag(TAG_KEY, url);
        ImageLoader.ImageContainer container = imageLoader.get(url,
                createImageListener(url, imageView, defaultResId, errorResId, bitmapProcessor, fadeIn),
                maxWidth, maxHeight);
        // The caller can keep this container to cancel the request, for example when the view is
        // reused.
        return container;
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCache() {
        // Frees bitmaps held in memory only; responses in the queue's disk cache stay until
        // clearRequestCache.
        memoryCache.clear();
    }

    /**
     * 清除请求缓存
     */
    public void clearRequestCache() {
        // Clears the request queue's response cache, so later loads go back to the network unless
        // the bitmap is still in memory.
        requestQueue.getCache().clear();
    }


    static ImageLoader.ImageListener createImageListener(String url, ImageView imageView,
                                             int defaultResId, int errorResId, final BitmapProcessor bitmapProcessor, boolean isFadeIn) {
        return new ImageViewListener(defaultResId, imageView, url, bitmapProcessor, isFadeIn, errorResId);
    }

    static void setImageWithFade(ImageView imageView, Drawable newDrawable, boolean isFade) {
        if (isFade) {
            // Always start with a transparent drawable.
            Drawable startDrawable = new ColorDrawable(
                    Color.TRANSPARENT);

            // Second layer: Fade in the new drawable on top.
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[] {startDrawable, newDrawable });
            imageView.setImageDrawable(transitionDrawable);
            // Layer 0 is transparent, so the transition fades the new image in over FADE_DURATION,
            // 500 ms.
            transitionDrawable.startTransition(FADE_DURATION);
        } else {
            imageView.setImageDrawable(newDrawable);
        }
    }

    /**
     * Memory cache for bitmaps
     */
     class BitmapMemoryCache implements ImageLoader.ImageCache {
        /**
         * The limit is in bytes, because LruBitmapCache weighs each entry by its pixel bytes: 10 *
         * 1024 * 1024 = 10485760 on high-end devices, otherwise 5242880.
         */
        private LruMemoryCache<String, Bitmap> cache = new LruBitmapCache(this, CACHE_SIZE);

        @Override
        public void putBitmap(String key, Bitmap bitmap) {
            cache.put(key, bitmap);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        public void clear() {
            // Drops every entry at once; bitmaps already on screen keep their own references.
            cache.evictAll();
        }
    }


    /**
     * Runs a BitmapProcessor on a loaded bitmap in the background and shows the result on the UI
     * thread. The view and the source bitmap are held weakly, so a pending task does not keep them
     * alive.
     */
    static class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {

        private WeakReference<ImageView> imageViewRef;

        /**
         * If the source bitmap has been collected before doInBackground runs, the processor
         * receives null; the processors in this package then return null and nothing is shown.
         */
        private WeakReference<Bitmap> bitmapRef;

        private BitmapProcessor processor;

        private boolean fadeIn = true;

        @SuppressWarnings("unchecked")
        public BitmapWorkerTask(ImageView imageiew, Bitmap bitmap, BitmapProcessor processor, boolean fadeIn) {
            imageViewRef = new WeakReference(imageiew);
            bitmapRef = new WeakReference(bitmap);
            this.processor = processor;
            this.fadeIn = fadeIn;
        }

        // Process bitmap in background.
        @Override
        protected Bitmap doInBackground(Void... params) {
            return processBitmap(params);
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }


        protected Bitmap processBitmap(Void... params) {
            return processor.process(getBitmap());
        }

        /**
         * A null result or a view that has been collected leaves the view with whatever it shows
         * already, such as the default image.
         */
        protected void showBitmap(Bitmap bitmap) {
            if (bitmap == null) {
                Logger2.warn(TAG, "BitmapWorkerTask, onPostExecute, bitmap is null, return");
                return;
            }

            final ImageView imageView = getImageView();
            if (imageView == null) {
                Logger2.warn(TAG, "BitmapWorkerTask onPostExecute imageView is null, return");
                return;
            }

            // 更新UI
            ImageLoadHelper.setImageWithFade(imageView, new BitmapDrawable(imageView.getResources(), bitmap), fadeIn);
        }

        private ImageView getImageView() {
            return imageViewRef.get();
        }

        private Bitmap getBitmap() {
            return bitmapRef.get();
        }

    }

}

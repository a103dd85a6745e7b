/*
 * Volley ImageLoader variant that chooses the bitmap decode format for each device and sends
 * request results back to the base loader through package-level listener classes. makeImageRequest
 * builds an ImageRequest whose BitmapResponseListener and ErrorResponseListener both carry the
 * cache key. Those listeners call onGetImageSuccess and onGetImageError here, which pass straight
 * on to ImageLoader's own caching and delivery.
 */
package com.baidu.k12edu.base.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.baidu.commonx.util.DeviceUtil;

class BitmapImageLoader extends ImageLoader {


    public BitmapImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        // Both formats take 2 bytes per pixel. High-end devices keep an alpha channel with
        // ARGB_4444, while the others use RGB_565, which has no alpha.
        Bitmap.Config decodeConfig = Bitmap.Config.ARGB_4444;
        if (!DeviceUtil.isHighEndDevice()) {
            decodeConfig = Bitmap.Config.RGB_565;
        }
        return new ImageRequest(requestUrl, new BitmapResponseListener(this, cacheKey),
                maxWidth, maxHeight, scaleType, decodeConfig, new ErrorResponseListener(this, cacheKey));
    }

    /**
     * Opened to the package, so the response listeners can hand results back.
     */
    @Override
    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        super.onGetImageSuccess(cacheKey, response);
    }

    /**
     * Opened to the package for the same reason as onGetImageSuccess, so ErrorResponseListener can
     * report failures.
     */
    @Override
    protected void onGetImageError(String cacheKey, VolleyError error) {
        super.onGetImageError(cacheKey, error);
    }

}

/*
 * Binds the result of one Volley image load to an ImageView. While the image is loading the view
 * shows the default resource, and on failure it shows the error resource. When the bitmap arrives
 * it is shown only if the view's url tag still matches this request, either directly with an
 * optional fade or after a BitmapWorkerTask has run the processor on it.
 */
package com.baidu.k12edu.base.image;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.R;
import com.baidu.k12edu.base.image.processor.BitmapProcessor;

final class ImageViewListener implements ImageLoader.ImageListener {
    final int defaultResId;
    final ImageView imageView;
    final String url;
    final BitmapProcessor bitmapProcessor;
    final boolean isFadeIn;
    final int errorResId;

    ImageViewListener(int defaultResId, ImageView imageView, String url, BitmapProcessor bitmapProcessor,
                      boolean isFadeIn, int errorResId) {
        this.defaultResId = defaultResId;
        this.imageView = imageView;
        this.url = url;
        this.bitmapProcessor = bitmapProcessor;
        this.isFadeIn = isFadeIn;
        this.errorResId = errorResId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 设置错误资源图
        if (errorResId != 0) {
            imageView.setImageResource(errorResId);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {

        // A null bitmap here is the immediate callback Volley makes while the image is still
        // loading, and shows the default image.
        if (response.getBitmap() != null) {
            // The view may have been reused for another url since this request started. For
            // example, a view tagged with url B ignores the late reply for url A, so an image from
            // an older request never replaces a newer one.
            Object tagObject = imageView.getTag(R.id.image_tag_key);
            // If the tag is missing or is not a String, no check is possible and the bitmap is
            // shown.
            if (tagObject instanceof String) {
                String currentUrl = (String) tagObject;
                if (!url.equals(currentUrl)) {
                    Logger2.debug("ImageLoadHelper", "onResponse, url null != currentUrl, ignore");
                    return;
                }
            }

            if (bitmapProcessor == null) {
                ImageLoadHelper.setImageWithFade(imageView, new BitmapDrawable(imageView.getResources(), response.getBitmap()), isFadeIn);
            } else {
                // The processor runs off the UI thread; until it finishes, the view keeps showing
                // the default image.
                new ImageLoadHelper.BitmapWorkerTask(imageView, response.getBitmap(), bitmapProcessor, isFadeIn).execute();
            }
        } else {
            // A defaultResId of 0 leaves the view's current image in place while loading.
            if (defaultResId != 0) {
                imageView.setImageResource(defaultResId);
            }
        }
    }
}

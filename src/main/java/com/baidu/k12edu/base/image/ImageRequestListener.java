/*
 * Adapts Volley image callbacks to a ResultCallback. Errors are logged and reported as onFail(-1,
 * error), and a response that holds a bitmap becomes onSuccess(0, bitmap).
 */
package com.baidu.k12edu.base.image;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;

class ImageRequestListener implements ImageLoader.ImageListener {
    final ImageLoadHelper helper;
    final ResultCallback listener;

    ImageRequestListener(ImageLoadHelper helper, ResultCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger2.debug("ImageLoadHelper", error.getMessage(), error);
        if (listener != null) {
            listener.onFail(-1, error);
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // For an image not yet in memory, Volley first calls back immediately with a null bitmap;
        // skipping that call means the callback hears only once, when the image arrives.
        if (listener != null && response.getBitmap() != null) {
            listener.onSuccess(0, response.getBitmap());
        }
    }
}

package com.baidu.cloudsdk.common.imgloader;

import android.graphics.Bitmap;

/**
 * Stand-in for the share SDK's image loader types (see README); ImageManager does the loading.
 */
public class AsyncImageLoader {
    public interface IAsyncImageLoaderListener {
        /** Called on the main thread with the image, or null when it could not be loaded. */
        void onComplete(Bitmap bitmap);
    }
}

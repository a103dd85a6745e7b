/*
 * Volley success callback for one splash image download: it derives a file name from the URL and
 * its extension, hands the bytes to an ImageSaveTask that writes them into the cache folder in the
 * background, and records the URL with status 0.
 */
package com.baidu.k12edu.page.splash.splashimage;

import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.android.volley.Response;
import com.baidu.commonx.ulog.UploadScheduler;

class ImageDownloadListener implements Response.Listener<byte[]> {

    final SplashImageLoader owner;
    final String url;

    ImageDownloadListener(SplashImageLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onResponse(byte[] bytes) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // For a URL ending in pic.png the guessed name is pic.png; the name's ending later decides
        // whether the GIF filter or the image filter picks the file.
        String fileName = URLUtil.guessFileName(this.url, null, extension);
        owner.new ImageSaveTask(fileName).execute(bytes);
        UploadScheduler.getInstance().recordRequest(url, 0);
    }

}

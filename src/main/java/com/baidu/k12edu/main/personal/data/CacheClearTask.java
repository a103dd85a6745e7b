/*
 * Deletes the cache directory, clears the image loader's request cache, and reports to the
 * optional callback: code 0 with null data if the delete returned true, otherwise code -1 with
 * null data.
 */
package com.baidu.k12edu.main.personal.data;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.k12edu.base.config.AppConfig;
import com.baidu.k12edu.base.image.ImageLoadHelper;

class CacheClearTask implements Runnable {

    final PersonalManager manager;
    final ResultCallback callback;

    CacheClearTask(PersonalManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean ret = FileUtils2.deleteDir(AppConfig.CACHE_SUB_DIR);
        // Runs even when the directory delete failed.
        ImageLoadHelper.getInstance().clearRequestCache();
        if (callback != null) {
            if (ret) {
                callback.onSuccess(0, null);
            } else {
                callback.onFail(-1, null);
            }
        }
    }
}

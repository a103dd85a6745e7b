/*
 * Adds the sizes of the cache and VL cache directories and passes the formatted total to the
 * optional callback's onSuccess with code 0; this task never calls onFail.
 */
package com.baidu.k12edu.main.personal.data;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.fileio.StorageUtil;
import com.baidu.k12edu.base.config.AppConfig;

class CacheSizeTask implements Runnable {

    final PersonalManager manager;
    final ResultCallback callback;

    CacheSizeTask(PersonalManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        long cacheSize = FileUtils2.getDirSize(AppConfig.CACHE_SUB_DIR)
                + FileUtils2.getDirSize(AppConfig.VLCACHE_DIR);

        if (callback != null) {
            callback.onSuccess(0, StorageUtil.formatSize(cacheSize));
        }
    }
}

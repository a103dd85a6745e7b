/*
 * Logs the JSON result given to UpdaterCallback.onException under the AboutActivity tag once run
 * on the UI thread; the user sees nothing.
 */
package com.baidu.k12edu.page.about;

import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

class ExceptionRunnable implements Runnable {

    final UpdaterCallback callback;
    final JSONObject result;
    ExceptionRunnable(UpdaterCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger2.error("AboutActivity", "onException, result:" + result);
    }
}

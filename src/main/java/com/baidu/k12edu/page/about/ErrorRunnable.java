/*
 * Logs the JSON error object given to UpdaterCallback.onError under the AboutActivity tag once run
 * on the UI thread; the user sees nothing.
 */
package com.baidu.k12edu.page.about;

import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

class ErrorRunnable implements Runnable {

    final UpdaterCallback callback;
    final JSONObject errorObject;

    ErrorRunnable(UpdaterCallback callback, JSONObject obj) {
        this.callback = callback;
        errorObject = obj;
    }

    @Override
    public void run() {
        Logger2.error("AboutActivity", "onError, errorObject:" + errorObject);

    }
}

/*
 * Runnable posted by UpdateCallback.onError that logs the error object under the MainActivity tag
 * on the UI thread, changing no state.
 */
package com.baidu.k12edu.main;

import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

class UpdateErrorTask implements Runnable {

    final UpdateCallback callback;
    final JSONObject errorObject;

    UpdateErrorTask(UpdateCallback callback, JSONObject errorObject) {
        this.callback = callback;
        this.errorObject = errorObject;
    }

    @Override
    public void run() {
        Logger2.error("MainActivity", "onError, errorObject:" + errorObject);
    }

}

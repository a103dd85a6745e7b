/*
 * Runnable posted by UpdateCallback.onException that logs the exception result under the
 * MainActivity tag on the UI thread.
 */
package com.baidu.k12edu.main;

import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

class UpdateExceptionTask implements Runnable {

    final UpdateCallback callback;
    final JSONObject result;

    UpdateExceptionTask(UpdateCallback callback, JSONObject result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        Logger2.error("MainActivity", "onException, result:" + result);
    }

}

/*
 * Receives the result of a cache-size query and passes the view work to the main thread. A size
 * value updates the label, and a failure only hides the spinner.
 */
package com.baidu.k12edu.page.setting;

import com.baidu.commonx.base.app.ResultCallback;

class CacheSizeCallback implements ResultCallback {

    final SettingActivity activity;

    CacheSizeCallback(final SettingActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(int reqId, Object obj) {
        // runOnUiThread moves the view updates onto the main thread, whichever thread the manager
        // calls back on.
        activity.runOnUiThread(new CacheSizeUpdater(this, obj));
    }

    public void onFail(int reqId, Object obj) {
        activity.runOnUiThread(new ProgressHideRunnable(this));
    }
}

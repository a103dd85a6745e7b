/*
 * Receives update-check results from the update library and posts the error, exception and
 * completed results to the UI thread as runnables, because those runnables touch the held
 * AboutActivity's dialogs and toasts. onFetched only logs, on whichever thread calls it.
 */
package com.baidu.k12edu.page.about;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

class UpdaterCallback implements IClientUpdaterCallback {

    final AboutActivity activity;
    UpdaterCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final JSONObject obj) {

        activity.runOnUiThread(new ErrorRunnable(this, obj));
    }

    @Override
    public void onException(final JSONObject result) {

        activity.runOnUiThread(new ExceptionRunnable(this, result));
    }

    @Override
    public void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo) {

        // The same info goes in as both arguments, so the native and web paths of
        // CompletedRunnable see one object; ruleInfo is not passed on.
        activity.runOnUiThread(new CompletedRunnable(this, info, info));

    }

    @Override
    public void onFetched(JSONObject result) {
        Logger2.debug("AboutActivity", "onFetched result: " + result.toString());
    }

}

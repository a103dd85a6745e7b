/*
 * Client-update callback that moves completed, error and exception results onto the activity's UI
 * thread. They run there as UpdateCompletedTask, UpdateErrorTask and UpdateExceptionTask. Fetched
 * results are only logged, on the calling thread.
 */
package com.baidu.k12edu.main;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.commonx.util.Logger2;

import org.json.JSONObject;

/**
 * 客户端软件更新回调
 */
class UpdateCallback implements IClientUpdaterCallback {

    final MainActivity activity;

    UpdateCallback(MainActivity activity) {
        this.activity = activity;
    }

    // 异步请求异常
    @Override
    public void onException(final JSONObject result) {
        // runOnUiThread runs the task at once when already on the UI thread; otherwise it queues
        // the task there.
        activity.runOnUiThread(new UpdateExceptionTask(this, result));
    }

    /**
     * 返回需要更新的Apk信息。
     * 
     * @param updateInfo 更新包的描述信息
     * @param ruleInfo 更新规则信息
     */
    @Override
    public void onCompleted(ClientUpdateInfo updateInfo, RuleInfo ruleInfo) {
        activity.runOnUiThread(new UpdateCompletedTask(this, updateInfo, updateInfo));
    }

    @Override
    public void onError(final JSONObject errorObject) {
        activity.runOnUiThread(new UpdateErrorTask(this, errorObject));
    }

    @Override
    public void onFetched(JSONObject result) {
        Logger2.debug("MainActivity", "onFetched result: " + result.toString());
    }

}

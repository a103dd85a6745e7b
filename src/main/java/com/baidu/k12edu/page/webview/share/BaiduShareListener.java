/*
 * Receives the outcome of a share started by CommonShareManager and passes it to the manager's
 * ShareResultCallback. Each of the three onComplete forms counts as success, onCancel as cancel
 * and onError as failure. The callback always gets null as data and is skipped when none is set.
 * Each path clears the manager's sharing flag only after the callback has run.
 */
package com.baidu.k12edu.page.webview.share;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.commonx.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

//CHECKSTYLE:OFF
class BaiduShareListener implements IBaiduListener {

    final CommonShareManager manager;
    BaiduShareListener(CommonShareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(JSONArray jsonArray) {
        Logger2.log(CommonShareManager.TAG, "onComplete" + jsonArray.toString());
        if (manager.resultCallback != null) {
            manager.resultCallback.onShareSuccess(null);
        }

        // Cleared after the callback, so loadJsCallback in the web activity still sees the share
        // in progress while it builds the JS result.
        manager.sharing = false;
    }

    @Override
    public void onComplete(JSONObject json) {
        Logger2.log(CommonShareManager.TAG, "onComplete" + json.toString());
        if (manager.resultCallback != null) {
            manager.resultCallback.onShareSuccess(null);
        }
        manager.sharing = false;
    }

    @Override
    public void onComplete() {
        if (manager.resultCallback != null) {
            manager.resultCallback.onShareSuccess(null);
        }

        manager.sharing = false;
    }

    @Override
    public void onCancel() {
        if (manager.resultCallback != null) {
            manager.resultCallback.onShareCancel(null);
        }
        manager.sharing = false;
    }

    @Override
    public void onError(BaiduException e) {
        if (manager.resultCallback != null) {
            manager.resultCallback.onShareFail(null);
        }

        manager.sharing = false;
    }
}

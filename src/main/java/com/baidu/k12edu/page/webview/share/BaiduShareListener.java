package com.baidu.k12edu.page.webview.share;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.commonx.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

//CHECKSTYLE:OFF
class BaiduShareListener implements IBaiduListener {

    /**
     * Maps every SDK outcome to the manager's result callback, then clears the sharing flag.
     */
    final CommonShareManager outer;
    BaiduShareListener(CommonShareManager paramCommonShareManager) {
        this.outer = paramCommonShareManager;
    }

    /**
     * All three onComplete variants count as success; the payload is only logged.
     */
    @Override
    public void onComplete(JSONArray jsonArray) {
        Logger2.log(CommonShareManager.TAG, "onComplete" + jsonArray.toString());
        if (outer.resultCallback != null) {
            outer.resultCallback.onShareSuccess(null);
        }

        // Cleared after the callback, because loadJsCallback sends only while isSharing() is true.
        outer.sharing = false;
    }

    @Override
    public void onComplete(JSONObject json) {
        Logger2.log(CommonShareManager.TAG, "onComplete" + json.toString());
        if (outer.resultCallback != null) {
            outer.resultCallback.onShareSuccess(null);
        }
        outer.sharing = false;
    }

    @Override
    public void onComplete() {
        if (outer.resultCallback != null) {
            outer.resultCallback.onShareSuccess(null);
        }

        outer.sharing = false;
    }

    @Override
    public void onCancel() {
        if (outer.resultCallback != null) {
            outer.resultCallback.onShareCancel(null);
        }
        outer.sharing = false;
    }

    @Override
    public void onError(BaiduException e) {
        // Errors map to onShareFail; the exception itself is not passed on.
        if (outer.resultCallback != null) {
            outer.resultCallback.onShareFail(null);
        }

        outer.sharing = false;
    }
}

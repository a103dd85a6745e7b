package com.baidu.k12edu.page.shop;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.utils.AppUrlUtils;

import org.json.JSONObject;

/**
 * The mall page talks through alerts: documentready hands the back key to the page, a tap on a
 * product opens the exchange dialog (the login prompt when signed out), exit leaves the mall.
 */
class ShopChromeClient extends WebChromeClient {
    private static final String TAG = "ShopChromeClient";
    final ShopActivity activity;

    ShopChromeClient(ShopActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        try {
            JSONObject json = new JSONObject(AppUrlUtils.stripAppScheme(message));
            if ("1".equals(json.optString("documentready"))) {
                activity.enableWebBack();
            }
            String action = json.optString("do");
            if ("tap".equals(action)) {
                if (!ShopActivity.isLogin()) {
                    activity.showLoadingIfActive();
                } else if ("real_list".equals(json.optString("note_type_en"))) {
                    activity.showCollectionDialogByJson(json, json.optString("type", null));
                } else {
                    activity.showNoteDialogByJson(json, json.optString("type", null));
                }
            } else if ("exit".equals(action)) {
                activity.finishWithResult();
            }
        } catch (Exception e) {
            Logger2.log(TAG, e.getMessage(), e);
        }
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm();
        return true;
    }
}

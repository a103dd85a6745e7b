package com.baidu.k12edu.page.gufen;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The page calls the screen through prompt() with {"method": name, "args": [...]}.
 */
class WebChromeHandler extends WebChromeClient {
    final GufenBaseActivity activity;

    WebChromeHandler(GufenBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject call = JSON.parseObject(message);
                String method = call.getString("method");
                JSONArray args = call.getJSONArray("args");
                if ("open".equalsIgnoreCase(method) && args != null && args.size() > 0) {
                    activity.openDetail(args.getString(0));
                } else if ("reflash".equalsIgnoreCase(method)) {
                    activity.reloadWebView();
                } else if ("back".equalsIgnoreCase(method)) {
                    activity.finish();
                } else if ("shouldHijack".equalsIgnoreCase(method)) {
                    activity.markWebGoBack();
                } else if ("goError".equalsIgnoreCase(method)) {
                    activity.showContent();
                } else if ("openLoading".equalsIgnoreCase(method)) {
                    activity.hideRetryLayout();
                    activity.showLoading();
                } else if ("closeLoading".equalsIgnoreCase(method)) {
                    activity.hideRetryLayout();
                    activity.hideLoading();
                } else if ("logout".equalsIgnoreCase(method)) {
                    activity.logoutAndRefresh();
                } else if ("login".equalsIgnoreCase(method)) {
                    activity.openLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        result.confirm();
        return true;
    }
}

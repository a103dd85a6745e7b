/*
 * Passes page scripts' calls to the detail fragment through the JavaScript prompt channel: each
 * message is URL-decoded and parsed as JSON, and its action and args go to handleAction with the
 * prompt's default value.
 */
package com.baidu.zuowen.ui.circle.bbs;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import java.net.URLDecoder;

class BBSDetailJsPromptClient extends WebChromeClient {
    final BBSDetailFragment fragment;

    BBSDetailJsPromptClient(BBSDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        try {
            JSONObject json = JSON.parseObject(URLDecoder.decode(message));
            String action = json.getString("action");
            JSONObject args = json.getJSONObject("args");
            fragment.handleAction(action, args, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            String errorTag = fragment.TAG + "-onJsPrompt()";
            ExceptionUploader.getInstance().uploadDetailMessage(errorTag, e.getMessage());
        }
        // Every path confirms the prompt and returns true, parse failures included, so no native
        // prompt dialog appears.
        result.confirm();
        return true;
    }
}

/*
 * Handles JSON messages sent from page JavaScript through a prompt: the url argument holds an
 * object whose "action" field selects a UI operation on the owning web activity, reached through
 * the PageLoadTask that created this handler. The return value tells the caller whether the
 * message was consumed; empty input, unknown actions and parse failures return false after errors
 * are logged and uploaded.
 */
package com.baidu.k12edu.page.webview.webactivity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.webview.share.CommonShareManager;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class JsPromptHandler implements UrlOverrideListener {
    final PageLoadTask task;

    JsPromptHandler(PageLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean shouldOverrideUrl(String view, String url, String message) {
        // Stays false unless a case completes, so an exception thrown partway through a case also
        // returns false.
        boolean consumed = false;
        try {
            // check if needs custom process
            if (!TextUtils.isEmpty(url)) {
                JSONObject jsonObj = JSON.parseObject(url);
                String action = jsonObj.getString("action");
                // A missing "action" key makes this string switch throw NullPointerException,
                // which the generic catch handles; unrecognised actions match no case.
                switch (action) {
                    case "showShareDialog":
                        JSONObject option = jsonObj.getJSONObject("options");
                        task.activity.showShareDialog(option);
                        consumed = true;
                        break;
                    case "showFeedbackBtn":
                        task.activity.showFeedbackButton();
                        consumed = true;
                        break;
                    case "needsShareBtn":
                        // Reuses the option variable declared in the showShareDialog case, because
                        // all cases of one switch share a scope.
                        option = jsonObj.getJSONObject("options");
                        task.activity.showShareButton(option);
                        consumed = true;
                        break;
                    case "share":
                        int shareType = jsonObj.getIntValue("shareType");
                        String callbackfun = jsonObj.getString("callbackfun");
                        String shareUrl = jsonObj.getString("shareUrl");
                        String shareTitle = jsonObj.getString("shareTitle");
                        String shareContent = jsonObj.getString("shareContent");
                        // The manager is created on the first share and kept on the activity for
                        // later shares; both callbacks are set before share() so the result
                        // reaches the activity's listener.
                        if (task.activity.commonShareManager == null) {
                            task.activity.commonShareManager = new CommonShareManager(task.activity.activity);
                        }
                        task.activity.commonShareManager.setShareResultCallback(task.activity.shareResultListener);
                        task.activity.commonShareManager.setCallback(shareType, callbackfun);
                        task.activity.commonShareManager.share(shareUrl,shareTitle,shareContent);
                        consumed = true;
                        break;
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("CommonWebActivity-promptOnJsPrompt()",
                    je.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUploader.getInstance().uploadDetailMessage("CommonWebActivity-promptOnJsPrompt()",
                    e.getMessage());
        }
        return consumed;
    }
}

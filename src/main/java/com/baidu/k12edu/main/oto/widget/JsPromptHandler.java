/*
 * Handles JSON messages sent by the diagnosis web page, where LoadWebViewTask installs this
 * listener. The cause text is parsed as JSON and its action field picks an OTOFragment action.
 * Each known action first checks login state on the fragment reached through loadTask, then either
 * opens the matching exercise page or starts relogin.
 */
package com.baidu.k12edu.main.oto.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class JsPromptHandler implements UrlOverrideListener {
    final LoadWebViewTask loadTask;

    JsPromptHandler(LoadWebViewTask loadTask){
        this.loadTask = loadTask;
    }

    @Override
    public boolean shouldOverrideUrl(String url, String cause, String defaultValue) {
        try {
            JSONObject json = JSON.parseObject(cause);
            if (json == null || json.getString("action") == null) {
                return false;
            }
            // Returning true marks a known action as handled even when only relogin ran. An
            // unknown action, a missing action field and JSON that fails to parse all return
            // false, and a parse failure is uploaded as well.
            switch (json.getString("action")){
                case "openAbilityExercise":
                    if(loadTask.fragment.loginState.isLoggedIn()){
                        loadTask.fragment.openAbilityExercise(json.getJSONObject("options"));
                    }else {
                        loadTask.fragment.relogin();
                    }
                    return true;
                case "gotoEvaluation":
                    if(loadTask.fragment.loginState.isLoggedIn()){
                        loadTask.fragment.openExerciseDetail();
                    }else {
                        loadTask.fragment.relogin();
                    }
                    return true;
                default:
                    break;
            }
        } catch (JSONException e) {
            ExceptionUploader.getInstance().uploadDetailMessage("OTOFragment-promptOnJsPrompt()",e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}

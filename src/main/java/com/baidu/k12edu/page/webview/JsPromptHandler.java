/*
 * Dispatches JavaScript prompt messages from the page to the fragment. The message is parsed as a
 * JSON object whose "action" string picks a fragment operation, which is usually given the
 * object's "options" sub-object. A handled action returns true so the prompt counts as consumed;
 * an empty message, an unknown action or any exception returns false. Actions that open pages,
 * reload, log in or buy are dropped when ClickThrottle reports a rapid repeat, but they still
 * return true.
 */
package com.baidu.k12edu.page.webview;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.k12edu.page.kaoti.widget.ClickThrottle;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

import org.json.JSONObject;

/**
 * 处理h5通过prompt发来的交互请求
 */
class JsPromptHandler implements UrlOverrideListener {

    final WebViewFragment fragment;

    JsPromptHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrl(String url, String message, String defaultValue) {
        try {
            // Empty or null input is left to the default prompt handling.
            if (TextUtils.isEmpty(message)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.getString("action").equals("openWebView")) {
                // A throttled repeat still returns true, so the duplicate is consumed instead of
                // falling through to the default prompt handling.
                if (ClickThrottle.isRapidClick()) {
                    return true;
                }
                // A fragment whose base URL equals this key never opens a further web view from
                // script.
                if (WebViewKeys.KEY_REPORT_TAOTI_FOOTER.equals(fragment.baseUrl)) {
                    return true;
                }

                JSONObject option = jsonObject.getJSONObject("options");
                fragment.openWebPage(option);
                return true;
            }
            // 复制到剪切版
            else if (jsonObject.getString("action").equals("invokeClipboard")) {
                fragment.copyData(jsonObject.getJSONObject("options"));
                return true;
            }
            else if (jsonObject.getString("action").equals("updatePersonalAssert")) {
                fragment.refreshTaskList();
                return true;
            }
            //重新加载url
            else if (jsonObject.getString("action").equals("refresh")) {
                if (ClickThrottle.isRapidClick()) {
                    return true;
                }
                fragment.reloadPage();
                return true;
            } else if (jsonObject.getString("action").equals("popToast")) {
                fragment.popToast(jsonObject.getJSONObject("options"));
                return true;
                //打开任务中心
            } else if (jsonObject.getString("action").equals("invokeAssertPage")) {
                fragment.openTaskCenter();
                return true;
            } else if (jsonObject.getString("action").equals("loginAndRefresh")) {
                if (ClickThrottle.isRapidClick()) {
                    return true;
                }
                fragment.logoutAndLogin();
                return true;
            } else if (jsonObject.getString("action").equals("supplement_books_jump")) {
                if (ClickThrottle.isRapidClick()) {
                    return true;
                }

                fragment.openSupplementBook(jsonObject.getJSONObject("options"));
                return true;
            } else if (jsonObject.getString("action").equals("buyNow")) {
                if (ClickThrottle.isRapidClick()) {
                    return true;
                }
                fragment.openBuyUrl(jsonObject.getJSONObject("options"));
                return true;
            } else if (jsonObject.getString("action").equals("closeCurrentActivity")) {
                ((Activity) fragment.context).finish();
                return true;
            } else if (jsonObject.getString("action").equals("gotoMainTab")) {
                fragment.gotoMainTab(jsonObject.getJSONObject("options"));
                return true;
            } else if (jsonObject.getString("action").equals("invokeCheckInDlg")) {
                fragment.openCheckIn();
                return true;
            } else if (jsonObject.getString("action").equals("jumpActivity")) {

                JSONObject options = jsonObject.optJSONObject("options");
                String activityName;
                JSONObject params;
                JSONObject floatParams = null;
                // Two layouts are accepted. When options carries "params", the name, params and
                // optional floatParams come from options, and the name is short and relative to
                // the app package, e.g. "page.Foo" becomes "com.baidu.k12edu.page.Foo". Otherwise
                // the same fields are read from the top-level object and the name is used as
                // given.
                if (options != null && options.has("params")) {
                    activityName = "com.baidu.k12edu." + options.getString("activtyName");
                    params = options.optJSONObject("params");
                    if (options.has("floatParams")) {
                        floatParams = options.getJSONObject("floatParams");
                    }
                } else {
                    activityName = jsonObject.getString("activtyName");
                    params = jsonObject.optJSONObject("params");
                    if (jsonObject.has("floatParams")) {
                        floatParams = jsonObject.optJSONObject("floatParams");
                    }
                }
                // Only the top-level layout can produce an empty name here, because the prefixed
                // name never is empty; a missing name key throws instead of reaching this check.
                if (!TextUtils.isEmpty(activityName)) {
                    fragment.openNativeActivity(params, floatParams, activityName);
                }
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON, a missing "action" or a missing required field ends up here; the
            // message is reported under the fragment's tag and the prompt is left unhandled.
            String tag = WebViewFragment.TAG + "-promptOnJsPrompt()";
            ExceptionUploader.getInstance().uploadDetailMessage(tag,
                    e.getMessage());
            e.printStackTrace();
        }
        return false;
    }


}

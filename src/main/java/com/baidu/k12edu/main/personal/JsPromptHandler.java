/*
 * Handles requests from the page script. The url argument is read as a JSON object. Its "action"
 * picks the native call, and a result of true tells the web view the request was handled.
 */
package com.baidu.k12edu.main.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.k12edu.page.webview.callback.UrlOverrideListener;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

class JsPromptHandler implements UrlOverrideListener {
	final CheckInLoadTask loadTask;

	JsPromptHandler(CheckInLoadTask task) {
		loadTask = task;
	}

	@Override
	public boolean shouldOverrideUrl(String view, String url, String message) {
		// 拦截JS事件，简单分发
		try {
			JSONObject options = JSON.parseObject(url);
			// Input that is not JSON, or that has no action, is left to the web view's default
			// handling.
			if (options == null || options.getString("action") == null) {
				return false;
			}
			switch (options.getString("action")) {
			case "showShareDialog":
				// Passes the nested "options" object, which holds the share fields that
				// showShareDialog2 reads.
				loadTask.activity.showShareDialog2(options.getJSONObject("options"));
				return true;
			default:
				return false;
			}
		} catch (JSONException e) {
			// Parse errors are logged and uploaded, then the method falls through and returns
			// false.
			e.printStackTrace();
			ExceptionUploader.getInstance().uploadDetailMessage("CheckInActivity-promptOnJsPrompt()", e.getMessage());
		}
        return false;
	}
}

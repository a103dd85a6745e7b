package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.data.PaperListData;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;

/**
 * Turns the raw response string into PaperListData before handing it to the caller's callback.
 */
class ServerResponseCallback implements ResultCallback {
	final LocalPaperManager manager;
	final ResultCallback callback;

	ServerResponseCallback(LocalPaperManager manager, ResultCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code, Object result) {
		// With no callback, nothing runs; with no response body, the caller gets onFail with null.
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onFail(code, null);
			return;
		}

		try {
			JSONObject obj = new JSONObject();
			obj = JSONObject.parseObject(result.toString());
			PaperListData data = this.manager.parseResponse(obj);
			if (data != null)
				callback.onSuccess(code, data);
			else {
				// Parse failures reach the caller as onFail with a null result.
				callback.onFail(code, data);
			}
		} catch (Exception e) {
			// If parsing throws, the error is uploaded and the caller gets onFail with null.
			String message = LocalPaperManager.TAG + "-getDataFromServer()";
			ExceptionUploader.getInstance().uploadDetailMessage(message,e.getMessage());
			e.printStackTrace();
			callback.onFail(code, null);
		}
	}

	@Override
	public void onFail(int code, Object result) {
		if (callback != null) {
			callback.onFail(code, result);
		}
	}
}

/*
 * Receives the course-based paper request's result and turns it into a PaperDetailEntity for the
 * listener. onSuccess expects a response already parsed into a JSONObject, hands it to the
 * manager's parsePaperDetail and calls onDataLoaded only for a non-null result. Every other
 * outcome ends in onLoadFailed with the same status code, including an exception, which is also
 * uploaded. With a null listener, onFail only logs and onSuccess does nothing.
 */
package com.baidu.k12edu.page.paper.paperdetail.manager;

import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.commonx.util.Logger2;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

class PaperDetailCallback implements ResultCallback {
	final PaperDetailManager manager;
	final ISingleLoadDataListener listener;

	PaperDetailCallback(PaperDetailManager manager,
			ISingleLoadDataListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFail(int statusCode, Object response) {
        Logger2.log("PaperDetailManager", "getHotListData, onLoadFailed statusCode:" + statusCode);
        if (listener != null) {
            listener.onLoadFailed(statusCode);
        }
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		if (listener != null) {
			try {
				if (response instanceof JSONObject) {
					PaperDetailEntity result = manager
							.parsePaperDetail((JSONObject) response);
					if (result != null) {
						listener.onDataLoaded(result);
						return;
					}
				}
			} catch (Exception e) {
				ExceptionUploader.getInstance().uploadDetailMessage(
						"PaperDetailManager-onSuccess()", e.getMessage());
				e.printStackTrace();
			}
			// Reached when the response is not a JSONObject, parsing returned null or parsing
			// threw, so the listener hears of failure with the success status code.
			listener.onLoadFailed(statusCode);
			Logger2.log("PaperDetailManager",
					"getHotListData, onDataLoaded result is null, return");
		}
	}
}

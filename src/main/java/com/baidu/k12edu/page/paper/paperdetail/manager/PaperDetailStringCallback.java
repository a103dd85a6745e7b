/*
 * Receives the raw text of the id-based paper request, parses it with fastjson into a JSONObject
 * and passes it to the manager's parsePaperDetail. Only a non-null entity reaches onDataLoaded. A
 * null or blank response, a null parse result or an exception, which is uploaded, ends in
 * onLoadFailed with the received status code.
 */
package com.baidu.k12edu.page.paper.paperdetail.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.paperdetail.entity.PaperDetailEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.ISingleLoadDataListener;

class PaperDetailStringCallback implements ResultCallback {
	final PaperDetailManager manager;
	final ISingleLoadDataListener listener;

	PaperDetailStringCallback(PaperDetailManager manager,
			ISingleLoadDataListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onFail(int statusCode, Object response) {
		// The listener must be non-null here; only onSuccess checks for null.
		listener.onLoadFailed(statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		if (listener != null) {
			if (response != null
					&& !TextUtils.isEmpty(response.toString())) {
				try {
					final PaperDetailEntity result = manager
							.parsePaperDetail(JSON.parseObject(response.toString()));
					if (result != null) {
						listener.onDataLoaded(result);
						return;
					}
				} catch (Exception e) {
					ExceptionUploader
							.getInstance()
							.uploadDetailMessage(
									"PaperDetailManager-getEliteSchoolPaperDetail()",
									e.getMessage());
					e.printStackTrace();
				}
			}
			listener.onLoadFailed(statusCode);
		}
	}
}

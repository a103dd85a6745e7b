/*
 * Receives the course list response, checks the server error code and parses data.ret.list into a
 * CourseListEntity. The parsed courses and their count go to the IListLoadDataListener. A non-JSON
 * result, an error code of 1, a failed parse or an exception ends in onLoadFailed. A null listener
 * makes onSuccess do nothing.
 */
package com.baidu.k12edu.page.collect.loader;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.collect.entity.CourseListEntity;
import com.baidu.k12edu.utils.exceptionmonitor.ExceptionUploader;
import com.baidu.k12edu.widget.IListLoadDataListener;

class CourseListCallback implements ResultCallback {

	final CourseListManager manager;
	final IListLoadDataListener listener;

    CourseListCallback(CourseListManager manager, IListLoadDataListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onSuccess(int reqId, Object result) {
		if (listener != null) {
			if (result instanceof JSONObject) {
				JSONObject jsonobj = (JSONObject) result;
				try {
					int code = CourseListManager.parseErrorCode(jsonobj);
					// parseErrorCode gives -1 when there is no data.error node, and parsing then
					// goes on; only a code of exactly 1 stops it here.
					if (code == 1) {
						listener.onLoadFailed(code);
						return;
					}
					// 服务器获取数据是在 ret节点
					JSONArray dataJson = jsonobj
							.getJSONObject("data")
							.getJSONObject("ret")
							.getJSONArray("list");

					CourseListEntity courseListEntity = new CourseListEntity();
					// Success needs parseCourses to return true; the count passed is
					// courses.size() and the third argument is null.
					if (courseListEntity.parseCourses(dataJson)) {
						listener.onDataLoaded(courseListEntity.courses,
								courseListEntity.courses.size(), null);
						return;
					}
				} catch (Exception ex) {
					ExceptionUploader.getInstance()
							.uploadDetailMessage(
									"SubjectListManger-getDataFromServer()",
									ex.getMessage());
					ex.printStackTrace();
				}
			}
			// Reached for a non-JSON result, a failed parse or a caught exception, including a
			// missing node in the chain above; reqId is reported as the failure code.
			listener.onLoadFailed(reqId);
		}

	}

	@Override
	public void onFail(int errorCode, Object error) {
		listener.onLoadFailed(errorCode);
	}
}

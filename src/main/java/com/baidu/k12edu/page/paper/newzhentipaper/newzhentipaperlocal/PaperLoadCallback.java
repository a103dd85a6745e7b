/*
 * Turns the manager's result into screen state, and the loading view is always hidden. A null
 * result, a result of another type, or a paper list that is null or empty all fall through to
 * onFail, which shows the empty view.
 */
package com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newzhentipaper.newzhentipaperlocal.data.PaperListData;

class PaperLoadCallback implements ResultCallback {
	final NewZhentiPaperLocalActivity activity;

	PaperLoadCallback(NewZhentiPaperLocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
		activity.hideLoading();
		if (obj == null || !(obj instanceof PaperListData)) {
			this.onFail(requestCode, obj);
		} else {
			PaperListData data = (PaperListData) obj;
			if (data.papers == null || data.papers.size() <= 0) {
				this.onFail(requestCode, data);
			} else {
				activity.adapter.refreshData(data.papers);
			}
		}
	}

	@Override
	public void onFail(int requestCode, Object jobj) {
		activity.showEmpty();
		activity.hideLoading();
	}
}

package com.baidu.k12edu.page.eliteschoolpaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity;

/**
 * Shows the schools of the reply in the grid; a failed or empty reply shows the retry view.
 */
class SchoolsLoadCallback implements ResultCallback {
    final EliteSchoolListActivity activity;

    SchoolsLoadCallback(EliteSchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object result) {
        if (!(result instanceof EliteSchoolEntity) || ((EliteSchoolEntity) result).mData == null) {
            onFail(status, result);
            return;
        }
        activity.isRefresh = false;
        activity.refreshGridView.onRefreshComplete();
        activity.adapter.updateEntity((EliteSchoolEntity) result);
        activity.adapter.notifyDataSetChanged();
        activity.hideLoading();
        if (activity.adapter.getCount() == 0) {
            activity.showEmpty();
        }
    }

    @Override
    public void onFail(int status, Object result) {
        activity.isRefresh = false;
        activity.refreshGridView.onRefreshComplete();
        activity.hideLoading();
        activity.showEmpty();
    }
}

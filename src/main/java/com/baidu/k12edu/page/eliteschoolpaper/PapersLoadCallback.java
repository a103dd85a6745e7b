package com.baidu.k12edu.page.eliteschoolpaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity;
import com.baidu.k12edu.widget.BaseListActivity;

import java.util.List;

/**
 * Applies one page of the school's papers: page 1 replaces the list, later pages append, and a
 * full page keeps paging open.
 */
class PapersLoadCallback implements ResultCallback {
    final EliteSchoolPaperActivity activity;

    PapersLoadCallback(EliteSchoolPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object result) {
        if (!(result instanceof EliteSchoolTaoJuanEntity) || ((EliteSchoolTaoJuanEntity) result).mData == null) {
            onFail(status, result);
            return;
        }
        activity.paperData = (EliteSchoolTaoJuanEntity) result;
        List<EliteSchoolTaoJuanEntity.PaperData.PaperItem> papers = activity.paperData.mData.paperList;
        activity.hideLoading();
        activity.pullListView.onRefreshComplete();
        if (activity.pageIndex == 1) {
            activity.adapter.refreshData(papers);
        } else {
            activity.adapter.loadMoreData(papers);
        }
        activity.pageIndex++;
        ((BaseListActivity<?>) activity).adapter.onDataReady(papers != null && papers.size() >= activity.pageSize);
    }

    @Override
    public void onFail(int status, Object result) {
        activity.hideLoading();
        activity.pullListView.onRefreshComplete();
        activity.showNetworkError();
    }
}

/*
 * Applies each page response of the school paper list to EliteSchoolPaperDetailActivity. A
 * response that is not an EliteSchoolTaoJuanEntity is handled as a failure. Otherwise the page's
 * size decides noMoreData and whether the loading footer is removed, and pageIndex decides whether
 * the papers replace or extend the adapter's data.
 */
package com.baidu.k12edu.page.paper.schoolpaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.schoolpaper.entity.EliteSchoolTaoJuanEntity;

class TaoJuanDataCallback implements ResultCallback {
    final EliteSchoolPaperDetailActivity activity;

    TaoJuanDataCallback(EliteSchoolPaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int statusCode, Object response) {
        // On failure the list's loading state ends; the empty view is shown only while no item is
        // listed, so items already in the list stay visible.
        activity.hideLoading();
        activity.listView.finishLoading();
        if (activity.adapter.getCount() == 0) {
            activity.showEmpty();
        }
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        activity.listView.finishLoading();
        if (response == null || !(response instanceof EliteSchoolTaoJuanEntity)) {
            // onFail hides the loading view and may show the empty view, and hideLoading then runs
            // again at the end of this method.
            onFail(statusCode, response);
        } else {
            EliteSchoolTaoJuanEntity entity = (EliteSchoolTaoJuanEntity) response;
            // A short page ends paging: with pageSize 10, a page of 7 sets noMoreData and drops
            // the footer, while a page of exactly 10 keeps it, so the next scroll may fetch an
            // empty page, which then sets noMoreData.
            if (entity.mData.paperList.size() < activity.pageSize) {
                activity.noMoreData = true;
                activity.listView.removeLoadingFooter();
            } else {
                activity.noMoreData = false;
            }

            // pageIndex was set by LoadMoreListener before the request, so 0 means the first page
            // or a retry from the empty view.
            if (activity.pageIndex <= 0) {
                //第一次
                activity.adapter.refreshData(entity.mData.paperList);
            } else {
                //加载下一页
                activity.adapter.loadMoreData(entity.mData.paperList);
            }
        }

        activity.hideLoading();
    }
}

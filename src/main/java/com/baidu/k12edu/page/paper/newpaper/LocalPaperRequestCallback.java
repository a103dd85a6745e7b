/*
 * Applies a loaded page to the activity: it updates the total and the all-loaded flag, then
 * replaces or appends the adapter data, and it routes any other result to onFail.
 */
package com.baidu.k12edu.page.paper.newpaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.paper.newpaper.model.PaperListResult;

class LocalPaperRequestCallback implements ResultCallback {

    final LocalPaperActivity activity;

    LocalPaperRequestCallback(LocalPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int reqCode, Object result) {

        // The list's loading state ends on every response, even one that then goes to onFail.
        activity.listView.finishLoading();

        if (result != null && result instanceof PaperListResult) {
            PaperListResult paperList = (PaperListResult) result;

            activity.hideLoading();

            // 获取总条数
            activity.totalCount = paperList.total;

            // The count is taken before the new page is added: 10 shown plus 10 received against a
            // total of 20 marks everything as loaded.
            if (activity.adapter.getCount() + paperList.papers.size() >= activity.totalCount) {
                activity.allLoaded = true;
                activity.listView.removeLoadingFooter();
            } else {
                activity.allLoaded = false;
            }

            // 根据下标判断需要读取数据还是追加数据
            if (activity.pageStart == 0) {
                activity.adapter.setData(paperList.papers);
            } else {
                activity.adapter.refreshData(paperList.papers);
            }

        } else {
            onFail(reqCode, result);
        }
    }

    @Override
    public void onFail(int reqCode, Object errorResult) {
        activity.hideLoading();
        activity.listView.finishLoading();
        // The empty view appears only when nothing is shown, so a failed load-more keeps the
        // existing rows.
        if (activity.adapter.getCount() == 0) {
            activity.showEmpty();
        }
    }
}

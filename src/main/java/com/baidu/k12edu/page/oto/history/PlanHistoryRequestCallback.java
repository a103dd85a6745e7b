/*
 * Applies a plan history page result to PlanHistoryActivity. On success it ends the pull and
 * loading states, stores the page and tells the endless adapter whether more pages exist. On
 * failure it shows the empty state instead.
 */
package com.baidu.k12edu.page.oto.history;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.oto.entity.PlanListEntity;
import com.baidu.k12edu.widget.pulltorefresh.PullToRefreshBase;

class PlanHistoryRequestCallback implements ResultCallback {

    final PlanHistoryActivity activity;

    PlanHistoryRequestCallback(PlanHistoryActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int methodID, Object response) {
        activity.hideLoading();
        activity.pullListView.onRefreshComplete();
        boolean isMore = false;
        if (response != null) {
            activity.planList = (PlanListEntity) response;
            activity.planAdapter.updateData(activity.planList);
            // More pages exist when total exceeds pageIndex times pageSize. With total 25 and size
            // 10, page 2 leaves more and advances to page 3, while page 3 disables pulling.
            if (activity.planList.mPageInfo.mTotal > (activity.pageIndex - 1) * activity.pageSize + activity.pageSize) {
                isMore = true;
            }
        }
        if (isMore) {
            activity.pageIndex++;
        } else {
            activity.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        activity.adapter.notifyDataSetChanged();
        activity.adapter.onDataReady(isMore);
        // Checked after the adapter update, so an empty first page shows the empty view.
        if (activity.planList == null || activity.planList.getEntitySize() <= 0) {
            activity.showEmptyView();
        }
    }

    @Override
    public void onFail(int methodID, Object response) {
        activity.isRefreshing = false;
        activity.pullListView.onRefreshComplete();
        activity.hideLoading();
        activity.showEmptyState();
        activity.adapter.onLoadFailed(null);
        // methodID 1 also forces a logout and opens the login page.
        if (methodID == 1) {
            activity.logoutAndLogin();
        }
    }

}

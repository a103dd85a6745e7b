/*
 * Completes a NewWordActivity page load. On success it stores the returned NewWordListEntity,
 * hands it to the word adapter and tells the endless adapter whether another page exists. On
 * failure it steps the page back, shows the error state and, when what is 1, logs the user out and
 * opens login. Both paths stop the refresh indicator and hide loading.
 */
package com.baidu.k12edu.page.collect;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.collect.entity.NewWordListEntity;

class NewWordCallback implements ResultCallback {

    final NewWordActivity activity;

    NewWordCallback(NewWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int what, Object result) {
        boolean success = false;
        activity.hideLoading();
        activity.pullListView.onRefreshComplete();
        if (result != null) {
            activity.wordListEntity = (NewWordListEntity) result;
            activity.wordAdapter.updateData(activity.wordListEntity);

            // More pages remain when the total exceeds the items loaded so far
            if (activity.wordListEntity.total > (activity.pageIndex - 1) * activity.pageSize + activity.pageSize) {
                success = true;
            }

        }
        // A null result still notifies the adapter and reports that there is no next page.
        activity.adapter.notifyDataSetChanged();
        activity.adapter.onDataReady(success);

        if (activity.wordListEntity == null || activity.wordListEntity.getContentCount() <= 0) {
            activity.showEmptyView();
        }
    }

    @Override
    public void onFail(int what, Object result) {
        activity.isRefreshing = false;
        // The page that failed is asked for again by the next load.
        activity.pageIndex--;
        activity.pullListView.onRefreshComplete();
        activity.hideLoading();
        activity.showEmptyState();
        activity.adapter.onLoadFailed(null);
        if (what == 1) {
            activity.logoutAndLogin();
        }
    }
}

/*
 * Receives the hot list load result and updates HotActivity's shared list state. A good result
 * clears old items when a refresh is pending, then appends the points or shows an empty message
 * naming the subject. Failure stops the refresh, shows the empty view only when nothing was loaded
 * and puts the adapter into its error state.
 */
package com.baidu.k12edu.page.hot;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.R;
import com.baidu.k12edu.page.hot.model.HotKnowledgeList;

class HotFetchCallback implements ResultCallback {
    final HotActivity activity;

    HotFetchCallback(HotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        // A null result or one of the wrong type is handled as a failure with the same code.
        if (data == null || !(data instanceof HotKnowledgeList)) {
            onFail(code, data);
            return;
        }
        activity.hideLoading();
        activity.hideEmptyView();
        HotKnowledgeList knowledgeList = (HotKnowledgeList) data;
        activity.refreshLayout.setRefreshing(false);
        // Old items are cleared only for a pull refresh, so other loads append to what is already
        // shown.
        if (activity.isRefreshing) {
            activity.clearItems();
            activity.isRefreshing = false;
        }
        if (knowledgeList.kpoints != null && !knowledgeList.kpoints.isEmpty()) {
            activity.addItems(knowledgeList.kpoints);
        } else {
            // With no subject in the settings the name is an empty string.
            String subject = activity.subjectType != null ? activity.subjectType.getName() : "";
            activity.showEmptyMessage(activity.getString(R.string.kaodian_hot_kaoti_not_exist, subject));
        }
        activity.adapter.notifyDataSetChanged();
        activity.adapter.onDataReady(false);
    }

    @Override
    public void onFail(int code, Object data) {
        activity.isRefreshing = false;
        activity.refreshLayout.setRefreshing(false);
        activity.hideLoading();
        // Items already loaded stay visible after a failed load.
        if (activity.items.isEmpty()) {
            activity.showEmptyView();
        }
        activity.adapter.setLoadError(null);
    }
}

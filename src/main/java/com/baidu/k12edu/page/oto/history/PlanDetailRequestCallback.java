/*
 * Receives the plan detail request result and hides the loading view. It then either fills the
 * list or shows the empty view, from which the user can retry.
 */
package com.baidu.k12edu.page.oto.history;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.oto.entity.KPointListEntity;

class PlanDetailRequestCallback implements ResultCallback {

    final PlanDetailActivity activity;

    PlanDetailRequestCallback(PlanDetailActivity context) {
        activity = context;
    }

    @Override
    public void onSuccess(int methodID, Object response) {
        activity.hideLoading();
        // A null response keeps the previous list, so the empty view appears only if no list was
        // ever loaded or the list has no entries.
        if (response != null) {
            activity.kpointList = (KPointListEntity) response;
            activity.adapter.updateData(activity.kpointList);
        }
        if (activity.kpointList == null || activity.kpointList.getCount() <= 0) {
            activity.showEmpty();
        }
    }

    @Override
    public void onFail(int methodID, Object response) {
        activity.hideLoading();
        activity.showEmpty();
        if (methodID == 1) {
            activity.logoutAndLogin();
        }
    }

}

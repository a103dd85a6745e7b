/*
 * Receives the level-3 point detail load result for Level3PointDetailActivity. On a non-null
 * result it saves view counts, stores the detail, refreshes the view and fills the adapter;
 * otherwise it falls back to the empty view.
 */
package com.baidu.k12edu.page.point;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.point.entity.Level3PointDetailEntity;

class Level3PointCallback implements ResultCallback {
    final Level3PointDetailActivity activity;

    Level3PointCallback(Level3PointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object pResult) {
        // Loading is hidden first on every outcome; the null branch then reaches onFail, which
        // hides it a second time.
        activity.hideLoading();
        if (pResult != null) {
            Level3PointDetailEntity pointDetail = (Level3PointDetailEntity) pResult;
            activity.saveViewCounts(pointDetail);
            activity.pointDetail = pointDetail;
            activity.refreshView();
            activity.adapter.setData(activity.pointDetail);
        } else {
            onFail(actionType, pResult);
        }
    }

    @Override
    public void onFail(int actionType, Object pResult) {
        activity.hideLoading();
        activity.showEmpty();
    }
}

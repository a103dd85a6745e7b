/*
 * Handles the result of loading a level-2 point tree. A non-null result is recorded, stored on the
 * activity and handed to its adapter. A null result or a failure hides loading and shows the empty
 * view.
 */
package com.baidu.k12edu.page.point;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.point.entity.Level2PointListEntity;

class Level2PointCallback implements ResultCallback {
    final Level2PointActivity activity;

    Level2PointCallback(Level2PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object pResult) {
        if (pResult != null) {
            Level2PointListEntity pointTree = (Level2PointListEntity) pResult;
            // recordProgress receives the new tree before activity.pointTree is replaced.
            activity.recordProgress(pointTree);
            activity.pointTree = pointTree;
            activity.adapter.setData(activity.pointTree);
            activity.hideLoading();
        } else {
            onFail(actionType, null);
        }
    }

    @Override
    public void onFail(int actionType, Object pResult) {
        activity.hideLoading();
        activity.showEmpty();
    }
}

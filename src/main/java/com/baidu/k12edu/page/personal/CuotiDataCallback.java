/*
 * Receives the course list load result for CuotiActivity. It clears the state overlays, ends any
 * pull refresh, and then shows the list, the empty view or the error view.
 */
package com.baidu.k12edu.page.personal;

import java.util.ArrayList;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.cuoti.entity.CourseInfoEntity;
import com.baidu.k12edu.main.cuoti.entity.CourseResponseEntity;

class CuotiDataCallback implements ResultCallback {
    final CuotiActivity activity;

    CuotiDataCallback(CuotiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object result) {
        activity.hideLoading();
        activity.hideEmpty();
        activity.hideError();
        if (activity.gridView.isRefreshing()) {
            activity.gridView.onRefreshComplete();
        }
        // A success with no result still counts as an error and keeps the previous courseList.
        if (null == result) {
            activity.showError();
        } else {
            activity.courseList = (CourseResponseEntity) result;
            // An empty result also gives the adapter a new empty list, so courses loaded earlier
            // disappear.
            if (activity.courseList.infos.size() <= 0) {
                activity.adapter.setData(new ArrayList<CourseInfoEntity>());
                activity.showEmpty();
            } else {
                activity.adapter.setData(activity.courseList.infos);
            }
        }
    }

    @Override
    public void onFail(int status, Object result) {
        // A failure leaves courseList and the adapter contents as they were.
        activity.hideLoading();
        activity.showError();
        if (activity.gridView.isRefreshing()) {
            activity.gridView.onRefreshComplete();
        }
    }
}

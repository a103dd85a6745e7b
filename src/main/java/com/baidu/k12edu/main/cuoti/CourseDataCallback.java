/*
 * Receives the course-list result for CuotiFragment and drives its status views. Both paths hide
 * loading and end any pull-to-refresh. Success stores the response and fills or empties the grid;
 * failure shows the error view.
 */
package com.baidu.k12edu.main.cuoti;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.cuoti.entity.CourseResponseEntity;

import java.util.ArrayList;

class CourseDataCallback implements ResultCallback {
    public void onSuccess(int i, Object result) {
        fragment.hideLoading();
        fragment.hideEmpty();
        fragment.hideError();

        if (fragment.courseGrid.isRefreshing()) {
            fragment.courseGrid.onRefreshComplete();
        }

        // A null result counts as an error even on the success path.
        if (result == null) {
            fragment.showError();
        } else {
            fragment.courseList = ((CourseResponseEntity) result);
            // With no courses the adapter gets an empty list, so earlier items disappear, and the
            // empty view shows.
            if (fragment.courseList.infos.size() <= 0) {
                fragment.courseAdapter.setData(new ArrayList());
                fragment.showEmpty();
            } else {
                fragment.courseAdapter.setData(fragment.courseList.infos);
            }
        }
    }

    public void onFail(int i, Object result) {
        fragment.hideLoading();
        fragment.showError();

        if (fragment.courseGrid.isRefreshing()) {
            fragment.courseGrid.onRefreshComplete();
        }
    }

    final CuotiFragment fragment;

    CourseDataCallback(CuotiFragment fragment) {
        this.fragment = fragment;
    }
}

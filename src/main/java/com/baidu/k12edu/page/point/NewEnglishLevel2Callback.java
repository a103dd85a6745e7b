/*
 * Handles the level-2 English point list result. A result of the expected entity type with at
 * least one point is stored and given to the adapter together with its question type. A null
 * result, the wrong type or an empty points list all end in onFail, which shows the empty view.
 */
package com.baidu.k12edu.page.point;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.point.entity.NewEnglishLevel2PointTopEntity;

class NewEnglishLevel2Callback implements ResultCallback {
    final NewEnglishLevel2PointActivity activity;

    NewEnglishLevel2Callback(NewEnglishLevel2PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int actionType, Object pResult) {
        activity.hideLoading();
        if (pResult != null && pResult instanceof NewEnglishLevel2PointTopEntity) {
            activity.topEntity = (NewEnglishLevel2PointTopEntity) pResult;
            boolean result = false;
            if (activity.topEntity.points.size() > 0) {

                activity.adapter.setData(activity.topEntity.getQueType(), activity.topEntity.points);
                result = true;
            }
            // topEntity is already assigned here, even when the list is empty and onFail runs.
            if (!result) {
                onFail(actionType, pResult);
            }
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

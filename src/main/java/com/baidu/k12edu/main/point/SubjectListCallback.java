/*
 * Callback for the subject list request. On success it stores the returned entities, records
 * progress for each entity with a kpId, refreshes the list and clears the loading and error views.
 * On failure it swaps the loading view for the error view. Both paths act only while the fragment
 * is active.
 */
package com.baidu.k12edu.main.point;

import android.text.TextUtils;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.point.entity.OnelevelEntity;

import java.util.ArrayList;

class SubjectListCallback implements ResultCallback {
    final SubjectFragment fragment;

    SubjectListCallback(SubjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int result, Object data) {
        // A null payload is ignored, so the loading view stays on screen.
        if (data != null && fragment.isActive()) {
            fragment.dataLoading = true;
            fragment.updateHeaders();
            // data must be an ArrayList; an element that is not an OnelevelEntity fails inside the
            // loop below.
            fragment.levelEntities  = (ArrayList<OnelevelEntity>) data;

            for (OnelevelEntity entity : fragment.levelEntities) {
                // Entries with a null or empty kpId are skipped and get no progress record.
                if (!TextUtils.isEmpty(entity.kpId)) {
                    fragment.progressControl.recordProgress(entity.kpId, entity.count,
                            entity.queNum, entity.zcount, entity.ztotal, fragment.getCurrentUserId());
                }
            }

            fragment.updateListView(true);
            fragment.hideLoading();
            fragment.hideError();
        }
    }

    @Override
    public void onFail(int error, Object data) {
        if (fragment.isActive()) {
            fragment.hideLoading();
            fragment.showError();
        }
    }
}

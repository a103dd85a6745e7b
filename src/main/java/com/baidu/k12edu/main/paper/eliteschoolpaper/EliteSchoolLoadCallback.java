/*
 * Receives the result of the elite-school list request started by the fragment's loadData. A
 * response of type EliteSchoolEntity refills the adapter and hides the empty view; anything else
 * shows the empty view. The loading view is hidden in both cases.
 */
package com.baidu.k12edu.main.paper.eliteschoolpaper;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.main.paper.eliteschoolpaper.entity.EliteSchoolEntity;

class EliteSchoolLoadCallback implements ResultCallback {
    final EliteSchoolPaperFragment fragment;

    EliteSchoolLoadCallback(EliteSchoolPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        if (response != null && response instanceof EliteSchoolEntity) {
            EliteSchoolEntity mResponse = (EliteSchoolEntity) response;
            fragment.hideEmpty();
            fragment.adapter.updateEntity(mResponse);
            fragment.adapter.notifyDataSetChanged();
        } else {
            onFail(statusCode, response);
        }
        fragment.hideLoading();
    }

    @Override
    public void onFail(int statusCode, Object response) {
        fragment.hideLoading();
        fragment.showEmpty();
    }
}

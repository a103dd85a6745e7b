package com.baidu.k12edu.page.homepage;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.note.model.ZhuangyuanNoteData;

/**
 * Hands the loaded home page to the activity to show; a failure shows the error view.
 */
class HomePageLoadCallback implements ResultCallback {

    final HomePageActivity activity;

    HomePageLoadCallback(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Object data) {
        activity.hideLoading();
        activity.pageData = (ZhuangyuanNoteData) data;
        activity.bindData();
    }

    @Override
    public void onFail(int code, Object data) {
        activity.hideLoading();
        activity.showError();
    }
}

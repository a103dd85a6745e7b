/*
 * Receives the detail load result for KPointDetailActivity. Both outcomes hide the loading view;
 * failure shows the retry view, and success installs the entity in the header and list.
 */
package com.baidu.k12edu.page.oto.detail;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.oto.entity.LearnProgressEntity;

class KPointLoadCallback implements ResultCallback {
    final KPointDetailActivity activity;

    KPointLoadCallback(final KPointDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object obj) {
        activity.hideLoading();
        // A null result is treated as a failure.
        if (obj == null) {
            onFail(statusCode, obj);
            return;
        }

        activity.detailEntity = (LearnProgressEntity) obj;
        // 标题使用传入的 kaoti 参数
        activity.detailEntity.title = activity.kaotiId;
        activity.updateHeader();
        activity.adapter.setData(activity.detailEntity);
    }

    @Override
    public void onFail(int statusCode, Object obj) {
        activity.hideLoading();
        activity.showEmpty();
    }

}

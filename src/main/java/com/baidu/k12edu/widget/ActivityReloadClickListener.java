/*
 * Retry click for the BaseListActivity failure view. It hides the empty view, shows loading, then
 * fetches again with loadData(false).
 */
package com.baidu.k12edu.widget;

import android.view.View;

/*=
 * BaseListActivity 中加载失败view 重新加载点击事件监听
 */
class ActivityReloadClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    ActivityReloadClickListener(BaseListActivity baseListActivity) {
        activity = baseListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmptyView();
        activity.showLoading();
        activity.loadData(false);
    }
}

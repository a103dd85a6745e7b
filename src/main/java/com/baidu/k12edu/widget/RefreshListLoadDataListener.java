/*
 * Receives a BaseRefreshListActivity's load results and posts runnables that apply them on the UI
 * thread. The extra data argument is ignored.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * BaseRefreshListActivity 列表控件 添加数据监听类
 */
class RefreshListLoadDataListener implements IListLoadDataListener {
    final BaseRefreshListActivity activity;

    RefreshListLoadDataListener(BaseRefreshListActivity refreshListActivity) {
        activity = refreshListActivity;
    }

    @Override
    public void onDataLoaded(List list, int total, Object data) {
        activity.runOnUiThread(new RefreshDataLoadedRunnable(this, list, total));
    }

    @Override
    public void onLoadFailed(int status) {
        activity.runOnUiThread(new RefreshLoadFailedRunnable(this, status));
    }
}

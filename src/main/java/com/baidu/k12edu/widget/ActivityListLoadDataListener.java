/*
 * Receives a BaseListActivity's load results, possibly off the UI thread, and posts runnables that
 * apply them on the UI thread. The extra data argument is ignored.
 */
package com.baidu.k12edu.widget;

import java.util.List;

/*=
 * BaseListActivity 列表控件 添加数据监听类
 */
class ActivityListLoadDataListener implements IListLoadDataListener {
    final BaseListActivity activity;

    ActivityListLoadDataListener(BaseListActivity baseListActivity) {
        activity = baseListActivity;
    }

    @Override
    public void onDataLoaded(List list, int total, Object data) {
        activity.runOnUiThread(new ActivityDataLoadedRunnable(this, list, total));
    }

    @Override
    public void onLoadFailed(int status) {
        activity.runOnUiThread(new ActivityLoadFailedRunnable(this, status));
    }
}

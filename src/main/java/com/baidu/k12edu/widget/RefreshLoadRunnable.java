/*
 * Runnable that calls loadData(false) on a BaseRefreshListActivity when it runs.
 */
package com.baidu.k12edu.widget;

/*=
 * 重新加载数据的运行类
 */
class RefreshLoadRunnable implements Runnable {
    final BaseRefreshListActivity activity;
    
    RefreshLoadRunnable(BaseRefreshListActivity baseRefreshListActivity) {
        activity = baseRefreshListActivity;
    }
    
    @Override
    public void run() {
        activity.loadData(false);
    }
}

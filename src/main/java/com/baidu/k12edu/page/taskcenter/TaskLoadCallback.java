/*
 * Receives the task list load result. On success it stores the list and redraws the screen; on
 * failure it shows the retryable empty view.
 */
package com.baidu.k12edu.page.taskcenter;

import com.baidu.commonx.base.app.ResultCallback;
import com.baidu.k12edu.page.taskcenter.entity.TaskListEntity;
import com.baidu.k12edu.page.taskcenter.task.TaskCenterManager;

class TaskLoadCallback implements ResultCallback {
    final TaskCenterActivity activity;

    TaskLoadCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int flag, Object data) {
        // This must be assigned before refreshHeader runs, because refreshHeader reads taskList
        // for the wealth figures.
        activity.taskList = (TaskListEntity) data;

        // Also shares the list with the manager, whose cached data isLoggedIn checks.
        TaskCenterManager.getInstance().taskList = activity.taskList;
        activity.refreshHeader();
        activity.adapter.bindData(activity.taskList, activity.listView);
        activity.hideLoading();
        activity.hideEmptyView();
    }


    @Override
    public void onFail(int flag, Object data) {
        // The empty view's click handler reloads the list, so this failure state can be retried by
        // tapping it.
        activity.showEmptyView();
        activity.hideLoading();
    }
}

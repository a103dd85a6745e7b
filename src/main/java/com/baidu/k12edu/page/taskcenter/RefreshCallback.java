/*
 * Reloads the task list after a progress submission succeeds. A failed submission leaves the
 * current list as it is.
 */
package com.baidu.k12edu.page.taskcenter;

import com.baidu.commonx.base.app.ResultCallback;

class RefreshCallback implements ResultCallback {
    final TaskCenterActivity activity;

    RefreshCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int flag, Object data) {
        activity.loadTaskList();
    }

    @Override
    public void onFail(int statusCode, Object responseBody) {
    }
}
